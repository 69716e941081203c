/*
 * Tests the category screen reached from the home screen, with categories on the left and goods
 * two to a row on the right. It checks the phones in the first category, where the third good sits
 * alone and the second slot is hidden. It then switches to computers, adds the mouse to the stored
 * list, and opens a product page with the right gid.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.selnoza.ShopTestBase;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;

public class FenleiActivityTest extends ShopTestBase {

    @Test
    public void categoriesLeftGoodsInPairsRightAndAddToList() {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent());
        ListView home = ((PullToRefreshPinnedSectionListView) main.findViewById(R.id.list)).getRefreshableView();
        // The home list must load before the category button is pressed.
        waitFor("home", () -> home.getAdapter() != null && home.getAdapter().getCount() > 2);
        main.findViewById(R.id.type_button).performClick();
        FenleiActivity fenlei = next(main, FenleiActivity.class);
        ListView types = (ListView) fenlei.findViewById(R.id.fenlei_type);
        ListView goods = ((PullToRefreshListView) fenlei.findViewById(R.id.fenlei_list)).getRefreshableView();
        // Rows follow the list's pull header. 手机数码 is picked first: iPhone, Mate 60 and the band, the band alone in its row.
        waitFor("categories and phones", () -> types.getChildCount() == 5 && fenlei.adapter.getCount() == 2 && goods.getChildCount() > 2);
        String shown = texts(fenlei.getWindow().getDecorView());
        assertTrue(shown, shown.contains("电脑办公") && shown.contains("华为 Mate 60 12G+512G") && shown.contains("小米手环8"));
        // Child 2 is the second goods row after the header, and with three goods its right-hand
        // slot is INVISIBLE.
        assertEquals(View.INVISIBLE, goods.getChildAt(2).findViewById(R.id.parent2).getVisibility());

        // Child 1 of the category list is 电脑办公, as the computer goods that follow show.
        types.getChildAt(1).findViewById(R.id.dianji).performClick();
        // Two computer goods fill one row, so the adapter counts 1.
        waitFor("computers", () -> fenlei.adapter.getCount() == 1 && texts(goods).contains("联想 ThinkPad X1 Carbon"));
        assertTrue(texts(goods), texts(goods).contains("罗技无线鼠标 M330"));
        // Child 1 is the only goods row, and addQd2 adds its right-hand good, the mouse, whose _id
        // is 5.
        goods.getChildAt(1).findViewById(R.id.addQd2).performClick();
        waitFor("mouse in the list", () -> SharedPreferencesUtils.getShopData().contains("\"_id\":\"5\""));
        // parent1 is the left-hand good, which must open Dbjpxq_Activity with gid 4.
        goods.getChildAt(1).findViewById(R.id.parent1).performClick();
        Intent product = shadowOf(fenlei).getNextStartedActivity();
        assertEquals(Dbjpxq_Activity.class.getName(), product.getComponent().getClassName());
        assertEquals("4", product.getStringExtra("gid"));
    }
}
