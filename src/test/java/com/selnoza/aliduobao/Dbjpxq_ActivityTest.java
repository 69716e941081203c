/*
 * Tests the product page: opening it from a home-screen row, showing the period name, total and
 * remaining shares, and buying or adding to the stored list. Buying lands in ZnMainActivity with
 * the good stored and the list tab's totals filled in. Adding twice keeps a single entry, an
 * off-sale good hides both buttons, and a good that failed to load adds nothing. The stored list
 * is read through SharedPreferencesUtils.getShopData as one string and searched for "_id" keys.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.selnoza.ShopTestBase;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class Dbjpxq_ActivityTest extends ShopTestBase {

    @Test
    public void productFromHomeShowsPeriodAndBuyNowLandsInListTab() {
        ZnMainActivity home = start(ZnMainActivity.class, new Intent());
        ListView rows = ((PullToRefreshPinnedSectionListView) home.findViewById(R.id.list)).getRefreshableView();
        // More than two rows are required because row 2 is clicked next.
        waitFor("home rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // The most popular period (Type 1) is the iPhone's second one: 13 of 60 sold.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.parent1).performClick();
        Dbjpxq_Activity product = next(home, Dbjpxq_Activity.class);
        waitFor("period shown", () -> text(product, R.id.dbSl).getText().length() > 0);
        assertEquals("(第2期)Apple iPhone 15 128G", text(product, R.id.xiangqing_name).getText().toString());
        assertEquals("总需人次:60", text(product, R.id.db_zx).getText().toString());
        // Remaining shares are 60 needed minus 13 sold, which gives 47.
        assertEquals("47", text(product, R.id.dbSl).getText().toString());

        product.findViewById(R.id.db_db).performClick();
        ZnMainActivity list = next(product, ZnMainActivity.class);
        // The good is already stored before the list tab finishes filling in its totals, which are
        // waited for next.
        assertTrue(SharedPreferencesUtils.getShopData().contains("\"_id\":\"1\""));
        // Buy-now stores 5 shares of one good, so the participation count and coin total both read
        // 5 and the good count reads 1.
        waitFor("list totals", () -> "5".equals(text(list, R.id.qd_cyrc).getText().toString()));
        assertEquals("1", text(list, R.id.qd_spsl).getText().toString());
        assertEquals("5", text(list, R.id.dbb).getText().toString());
        // The good's name must appear anywhere in the main window's texts, not in one fixed view.
        assertTrue(texts(list.getWindow().getDecorView()).contains("Apple iPhone 15 128G"));
    }

    @Test
    public void addToListKeepsOneEntryAndDelistedGoodCannotBeBought() {
        Dbjpxq_Activity band = start(Dbjpxq_Activity.class, new Intent().putExtra("gid", "3").putExtra("sid", "0"));
        waitFor("period shown", () -> text(band, R.id.dbSl).getText().length() > 0);
        band.findViewById(R.id.db_jqd).performClick();
        band.findViewById(R.id.db_jqd).performClick();
        assertEquals("成功加入清单", ShadowToast.getTextOfLatestToast());
        String cart = SharedPreferencesUtils.getShopData();
        // The first and last index are equal only when the id occurs once, so the second click
        // added no duplicate.
        assertEquals(cart, cart.indexOf("\"_id\":\"3\""), cart.lastIndexOf("\"_id\":\"3\""));
        // The stored string is the failure message, so a mismatch shows the whole list.
        assertTrue(cart, cart.contains("\"mincount\":\"10\""));

        // Good 11 is off sale: its last period is sold out and nothing new opened.
        Dbjpxq_Activity mp3 = start(Dbjpxq_Activity.class, new Intent().putExtra("gid", "11").putExtra("sid", "0"));
        waitFor("period shown", () -> text(mp3, R.id.dbSl).getText().length() > 0);
        assertEquals("(已下架)经典款 MP3 播放器", text(mp3, R.id.xiangqing_name).getText().toString());
        // With both buttons gone, the page offers no way to buy a delisted good.
        assertEquals(View.GONE, mp3.findViewById(R.id.db_db).getVisibility());
        assertEquals(View.GONE, mp3.findViewById(R.id.db_jqd).getVisibility());
    }

    @Test
    public void goodThatFailedToLoadIsNotAddedToList() {
        Dbjpxq_Activity gone = start(Dbjpxq_Activity.class, new Intent().putExtra("gid", "999").putExtra("sid", "0"));
        // Any toast is accepted as the load error; its wording is not checked.
        waitFor("error shown", () -> ShadowToast.getTextOfLatestToast() != null);
        gone.findViewById(R.id.db_db).performClick();
        gone.findViewById(R.id.db_jqd).performClick();
        // Both clicks are made on a page with no loaded data, and the add click must report
        // failure.
        assertEquals("加入清单失败", ShadowToast.getTextOfLatestToast());
        // An empty stored list confirms that neither button wrote anything.
        assertEquals("", SharedPreferencesUtils.getShopData());
    }
}
