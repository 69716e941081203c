/*
 * Goes from the category screen into one category's goods, adds a good to the list and checks the
 * list tab's totals. The category ListView shows two categories per row, so five categories make
 * three rows, and the first row's parent1 cell opens the first category. The adding is done from a
 * freshly built goods row, and the list button on the goods screen opens the main screen where the
 * totals load.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TypeActivityTest extends ShopTestBase {

    @Test
    public void categoryGoodAddedToListIsTotalledInListTab() {
        TypeActivity types = start(TypeActivity.class, new Intent());
        ListView grid = (ListView) types.findViewById(R.id.listview);
        // Five categories, two to a row.
        waitFor("categories", () -> grid.getAdapter().getCount() == 3);
        // Row 0 is built fresh, and its parent1 view is clicked to open that category.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.parent1).performClick();
        TypeListActivity goods = next(types, TypeListActivity.class);
        assertEquals("手机数码", text(goods, R.id.type_title).getText().toString());
        ListAdapter rows = ((HeaderViewListAdapter) ((PullToRefreshListView) goods.findViewById(R.id.list_type))
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        // The goods list is wrapped for headers, and three goods must be loaded before row 2 is
        // built.
        waitFor("goods", () -> rows.getCount() == 3);
        // The third is the band: 10 coins a share.
        rows.getView(2, null, null).findViewById(R.id.dianjigouwuche).performClick();
        assertEquals("成功加入清单", ShadowToast.getTextOfLatestToast());

        // The list button opens the main screen on its list tab.
        goods.findViewById(R.id.qingdan).performClick();
        ZnMainActivity list = next(goods, ZnMainActivity.class);
        // 50 is 5 shares at 10 coins a share, so a single add puts 5 shares of one good into the
        // list.
        waitFor("list totals", () -> "50".equals(text(list, R.id.dbb).getText().toString()));
        assertEquals("1", text(list, R.id.qd_spsl).getText().toString());
        assertEquals("5", text(list, R.id.qd_cyrc).getText().toString());
    }
}
