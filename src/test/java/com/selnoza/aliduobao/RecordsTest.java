/*
 * Opens the account-detail, recharge and commission list screens after a login and checks their
 * row texts. It also opens three more lists to check what reached the log. rows() is the shared
 * path: it waits for the adapter to fill and asserts the exact row count. It then builds each row
 * through the adapter against the pull-to-refresh list's inner ListView and concatenates the
 * texts, so one string can be searched with startsWith and contains.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selnoza.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Account detail, recharge records and commission, each filled from the server when opened. */
public class RecordsTest extends ShopTestBase {

    @Test
    public void accountDetailRechargesAndCommissionListTheirRows() {
        // Consumes the intent the login screen started, so it is not left queued for later checks.
        shadowOf(login()).getNextStartedActivity();
        Dbzhmx_Activity detail = start(Dbzhmx_Activity.class, new Intent());
        // Nine rows are expected; the newest spend must come first, and a recharge row must appear
        // among them.
        String moves = rows(detail.adapter, 9, detail.findViewById(R.id.listview));
        assertTrue(moves, moves.startsWith("消费\n-1\n夺宝：(第2期)五常大米 10kg\n2025-03-06 21:00:00\n"));
        assertTrue(moves, moves.contains("充值\n224\n支付宝\n2025-02-28 09:00:00\n"));

        Dbzhxq_Activity recharges = start(Dbzhxq_Activity.class, new Intent());
        String paid = rows(recharges.adapter, 2, recharges.findViewById(R.id.listview));
        assertTrue(paid, paid.contains("224\n充值金额\n2025-02-28 09:00:00\n") && paid.contains("300\n充值金额\n2024-04-30"));

        YongjinActivity commission = start(YongjinActivity.class, new Intent());
        String comms = rows(commission.adapter, 3, commission.findViewById(R.id.listview));
        assertTrue(comms, comms.contains("小明") && comms.contains("1.20") && comms.contains("2024-05-04"));
    }

    @Test
    public void checkedListsKeepTheLoginOutOfTheLog() {
        shadowOf(login()).getNextStartedActivity();
        zjjlActivity wins = start(zjjlActivity.class, new Intent());
        DbJl_Activity draws = start(DbJl_Activity.class, new Intent());
        Dbshdz_Activity addresses = start(Dbshdz_Activity.class, new Intent());
        waitFor("rows", () -> wins.adapter.getCount() > 0 && draws.adapter.getCount() > 0 && addresses.adapter.getCount() > 0);
        // Every log message written while the three lists loaded is checked; any message
        // containing CheckCode fails the test, and the message is shown.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("CheckCode"));
    }

    /** Waits for the screen's rows and returns the texts shown in them. */
    private static String rows(BaseAdapter adapter, int count, android.view.View list) {
        // Waits for at least one row before counting, so a wrong size fails the count assertion
        // instead of racing the load.
        waitFor("rows", () -> adapter.getCount() > 0);
        assertEquals(count, adapter.getCount());
        StringBuilder all = new StringBuilder();
        // The given view is cast to the pull-to-refresh wrapper, and its refreshable ListView is
        // the parent passed to getView.
        ListView parent = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
        // Each row is built fresh with a null convertView and its texts are appended in position
        // order, which is what makes the startsWith check on the first row meaningful.
        for (int i = 0; i < count; i++) all.append(texts(adapter.getView(i, null, parent)));
        return all.toString();
    }
}
