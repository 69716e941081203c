/*
 * Robolectric tests of the results tab, which opens when the main screen starts with type 1. The
 * first test checks that the newest revealed draw is listed with one of its buyers as winner, and
 * that tapping it opens the detail screen with its period id. The second checks that a pull-up
 * after an empty first load shows the no-more-data toast. The third checks that row countdowns
 * keep changing while thousands of rows are appended, and stop once the tab is left.
 */
package com.selnoza.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.ShopTestBase;
import com.selnoza.aliduobao.JxxqActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ZnMainActivity;
import com.selnoza.entity.jiexiaoList1;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class FragmentJxlbTest extends ShopTestBase {

    @Test
    public void resultsTabShowsRevealedDrawAndOpensIt() {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 1));
        FragmentJxlb results = (FragmentJxlb) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        // Six seeded periods sold out, latest first: e-card period 106 (won by one of its two buyers), then 105.
        waitFor("draws", () -> results.adapter.getCount() == 3 && rows.getChildCount() > 1);
        // Three adapter items are expected, and the first row shows the two latest periods
        // together. Headers are skipped so that the first data row is read.
        View first = rows.getChildAt(rows.getHeaderViewsCount());
        String shown = texts(first);
        assertTrue(shown, shown.contains("京东E卡 100元") && shown.contains("经典款 MP3 播放器"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ly_xiangqing1).getVisibility());
        String winner = ((android.widget.TextView) first.findViewById(R.id.name)).getText().toString();
        // Either of the period's two buyers may win, so both names are accepted.
        assertTrue(winner, winner.equals("小明") || winner.equals("幸运星"));
        first.findViewById(R.id.parent1).performClick();
        Intent draw = shadowOf(main).getNextStartedActivity();
        assertEquals(JxxqActivity.class.getName(), draw.getComponent().getClassName());
        // Period 106 is the latest sold-out period in the seed data.
        assertEquals("106", draw.getStringExtra("sid"));
    }

    private ZnMainActivity main;

    private FragmentJxlb results() {
        main = start(ZnMainActivity.class, new Intent().putExtra("type", 1));
        return (FragmentJxlb) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /**
     * Reads the countdown after sleeping, so two reads taken a span apart show whether the timer
     * is still rewriting it.
     */
    private static String countdownAfter(jiexiaoList1 row, long millis) throws InterruptedException {
        Thread.sleep(millis);
        return row.daojishi;
    }

    @Test
    public void loadingMoreAfterAnEmptyRefreshAsksForTheFirstPage() throws Exception {
        // Reflection empties the server's seeded periods before the screen loads, so the first
        // load returns nothing.
        Field periods = server.getClass().getDeclaredField("periods");
        periods.setAccessible(true);
        ((List<?>) periods.get(server)).clear();
        FragmentJxlb results = results();
        waitFor("empty refresh", () -> "当前没有数据".equals(ShadowToast.getTextOfLatestToast()));
        // The pull-up must still end in the no-more-data toast.
        results.onPullUpToRefresh(results.mListView);
        waitFor("nothing more", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void countdownsGoOnWhileMoreRowsArriveAndStopWithTheView() throws Exception {
        FragmentJxlb results = results();
        waitFor("draws", () -> results.adapter.getCount() == 3);
        jiexiaoList1 row = new jiexiaoList1();
        row.g_name1 = "无内容";
        row.daojishi = row.daojishi1 = "2000000000";
        // nCopies repeats one object, so every added row shares the same countdown field that this
        // test reads.
        results.adapter.append(Collections.nCopies(3000, row));
        // Appends one row at a time for 300 ms, so the countdown is checked while the adapter
        // keeps growing.
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; )
            results.adapter.append(Collections.singletonList(row));
        // Two reads 100 ms apart must differ while the tab is showing.
        assertNotEquals(countdownAfter(row, 0), countdownAfter(row, 100));

        // Switching to the home tab must remove pending message 1 from the handler and freeze the
        // countdown.
        main.findViewById(R.id.layout_home).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(results.handler.hasMessages(1));
        // The first read waits 50 ms so that any tick already posted lands before the two values
        // are compared.
        String stopped = countdownAfter(row, 50);
        assertEquals(stopped, countdownAfter(row, 100));
    }
}
