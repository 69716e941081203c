/*
 * Tests the participation-records screen, reached from a product's detail screen. The current
 * period's records are listed latest first with name, region and share count, and a second page
 * adds nothing. The adapter can also render a record that has only a name set.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.ShopTestBase;
import com.selnoza.adapter.CyjlActivityAdapter;
import com.selnoza.entity.Sycyjl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CyjlActivityTest extends ShopTestBase {

    @Test
    public void recordsOfCurrentPeriodListAndPage() {
        // The detail screen gets gid 1 and sid 0. The test waits for the period to appear before
        // tapping its records link.
        Dbjpxq_Activity product = start(Dbjpxq_Activity.class, new Intent().putExtra("gid", "1").putExtra("sid", "0"));
        waitFor("period shown", () -> text(product, R.id.dbSl).getText().length() > 0);
        product.findViewById(R.id.jxxq_t18).performClick();
        CyjlActivity records = next(product, CyjlActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.list_cyjl);
        // The pull-to-refresh list wraps the adapter with headers, so it is unwrapped to count
        // records only.
        ListAdapter rows = ((HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter();
        // Period 201: 小明 bought 10, then 夺宝达人 3; the latest first.
        waitFor("rows", () -> rows.getCount() == 2);
        String latest = texts(rows.getView(0, null, null));
        // "3\n" matches the share count as a text view of its own, because texts() ends each text
        // with a newline.
        assertTrue(latest, latest.contains("夺宝达人") && latest.contains("(广东深圳)") && latest.contains("3\n"));
        assertTrue(texts(rows.getView(1, null, null)).contains("小明"));

        records.onPullUpToRefresh(pull);
        waitFor("page 2", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The empty second page leaves the two rows as they were.
        assertEquals(2, rows.getCount());
    }

    @Test
    public void recordWithoutAvatarIsShown() {
        CyjlActivityAdapter adapter = new CyjlActivityAdapter(RuntimeEnvironment.getApplication());
        // Only u_name is set, so every other field, the avatar included, keeps its default.
        Sycyjl record = new Sycyjl();
        record.u_name = "小明";
        adapter.setData(java.util.Collections.singletonList(record));
        assertTrue(texts(adapter.getView(0, null, null)).contains("小明"));
    }
}
