/*
 * Robolectric tests of the home tab against the seeded server. The first test checks that pulling
 * up appends the next page, and that changing the sort restarts paging in the new order. The
 * second checks the stored shopping list: adding works when the stored value is an empty string, a
 * second add of the same good leaves one entry, and a list already holding twelve entries refuses
 * more.
 */
package com.selnoza.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.selnoza.ShopTestBase;
import com.selnoza.adapter.FragmentHomeAdapter;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ZnMainActivity;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FragmentHomeTest extends ShopTestBase {
    private ZnMainActivity main;
    private PullToRefreshPinnedSectionListView list;
    private FragmentHomeAdapter adapter;

    /** The main screen on its home tab, once the first page (banner, sort header, 3 rows of 2) is in. */
    private void home() {
        main = start(ZnMainActivity.class, new Intent());
        list = (PullToRefreshPinnedSectionListView) main.findViewById(R.id.list);
        ListView rows = list.getRefreshableView();
        // Five adapter items are the banner, the sort header and three rows of two goods. The
        // child-count check waits for rows to be laid out, because row() reads laid-out children.
        waitFor("home page 1", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5 && rows.getChildCount() > 2);
        adapter = (FragmentHomeAdapter) rows.getAdapter();
    }

    private View row(int position) {
        ListView rows = list.getRefreshableView();
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one. It returns null for a row scrolled off screen.
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    @Test
    public void pullUpLoadsNextPageAndSortReloadsInThatOrder() {
        home();
        // The fragment is held so the pull-up callback can be called directly instead of through a
        // gesture.
        FragmentHome fragment = (FragmentHome) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        // 人气 (most shares sold first): iPhone 13 sold, mouse 8; the band (nothing sold, oldest) ends page 2.
        assertEquals("Apple iPhone 15 128G", adapter.getItem(2).dbname);
        assertEquals("罗技无线鼠标 M330", adapter.getItem(2).dbname1);
        fragment.onPullUpToRefresh(list);
        // Page 2 adds two rows of goods, so the count goes from 5 to 7, and item 6 is the last
        // row.
        waitFor("page 2", () -> adapter.getCount() == 7);
        assertEquals("小米手环8", adapter.getItem(6).dbname1);

        // Item 1 is the sort header. Its layout_sy tab reloads from page 1 and drops page 2, so
        // the wait is for a count of 5 again.
        row(1).findViewById(R.id.layout_sy).performClick();
        // 剩余 (fewest left first): mouse 2 left, e-card 10, rice 11 ...; page 2 starts dryer 39, Mate 60 45.
        waitFor("sorted by remaining", () -> adapter.getCount() == 5 && "京东E卡 100元".equals(adapter.getItem(2).dbname1));
        assertEquals("罗技无线鼠标 M330", adapter.getItem(2).dbname);
        fragment.onPullUpToRefresh(list);
        waitFor("page 2 in the new order", () -> adapter.getCount() == 7);
        // Item 5 is the first row of page 2, and its right-hand good is the one with 45 left.
        assertEquals("华为 Mate 60 12G+512G", adapter.getItem(5).dbname1);
    }

    @Test
    public void addToListAfterTheListWasEmptiedAndAtMostTwelve() {
        // A purchase leaves "" as the stored list; after a restart it is read back as another String object.
        SharedPreferencesUtils.putShopData(new String(""));
        home();
        // addQd1 adds the left-hand good of item 2, whose stored id is 1.
        row(2).findViewById(R.id.addQd1).performClick();
        waitFor("iPhone in the list", () -> SharedPreferencesUtils.getShopData().contains("\"_id\":\"1\""));
        assertEquals("成功加入清单", ShadowToast.getTextOfLatestToast());
        row(2).findViewById(R.id.addQd1).performClick();
        waitFor("second answer", () -> ShadowToast.shownToastCount() == 2);
        // Splitting on _id yields one more piece than there are occurrences, so 1 means the second
        // click left a single entry.
        assertEquals(1, SharedPreferencesUtils.getShopData().split("_id").length - 1);

        StringBuilder full = new StringBuilder("[");
        // Twelve entries with ids 100 to 111 fill the list to the limit under test.
        for (int i = 0; i < 12; i++) full.append(i == 0 ? "" : ",").append("{\"_id\":\"").append(100 + i).append("\",\"buynum\":\"5\"}");
        SharedPreferencesUtils.putShopData(full.append("]").toString());
        row(2).findViewById(R.id.addQd2).performClick();
        waitFor("full list refused", () -> "购物车已满".equals(ShadowToast.getTextOfLatestToast()));
        // The right-hand good of item 2 has id 5. After the refusal the stored list is unchanged
        // and still ends with id 111.
        assertFalse(SharedPreferencesUtils.getShopData().contains("\"_id\":\"5\""));
        assertTrue(SharedPreferencesUtils.getShopData().contains("\"_id\":\"111\""));
    }
}
