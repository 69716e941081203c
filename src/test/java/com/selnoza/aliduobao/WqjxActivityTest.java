/*
 * Opens the past-draws list of product 10 from its product screen and checks that the newest
 * period comes first. It then pulls up for a second page that is empty, and opens that period's
 * draw. The pull-up calls the screen's onPullUpToRefresh directly with the list, so no gesture is
 * needed.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WqjxActivityTest extends ShopTestBase {

    @Test
    public void pastDrawsOfProductListPageAndOpenTheDraw() {
        Dbjpxq_Activity product = start(Dbjpxq_Activity.class, new Intent().putExtra("gid", "10").putExtra("sid", "0"));
        waitFor("period shown", () -> text(product, R.id.dbSl).getText().length() > 0);
        product.findViewById(R.id.jxxq_t17).performClick();
        WqjxActivity past = next(product, WqjxActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) past.findViewById(R.id.listview);
        // Headers wrap the adapter; the unwrapped one holds the period rows.
        ListAdapter rows = ((HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter();
        // The e-card's periods 1 and 2 are revealed, the latest first.
        waitFor("rows", () -> rows.getCount() == 2);
        // Row 0 is built fresh once, used to read its period and later to click its draw link.
        View first = rows.getView(0, null, null);
        assertEquals("第2期", ((android.widget.TextView) first.findViewById(R.id.qishu)).getText().toString());

        // A pull up (the list calls the screen back) asks for page 2, which is empty: the two rows stay.
        past.onPullUpToRefresh(pull);
        waitFor("page 2", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // An empty page keeps the existing rows rather than clearing them.
        assertEquals(2, rows.getCount());

        first.findViewById(R.id.wq).performClick();
        JxxqActivity draw = next(past, JxxqActivity.class);
        // Once loaded, the draw screen's title starts with the period and then the product name.
        waitFor("draw", () -> text(draw, R.id.xiangqing_name).getText().toString().startsWith("(第2期)京东E卡"));
        assertEquals(View.VISIBLE, draw.findViewById(R.id.jxxq1).getVisibility());
    }
}
