/*
 * Covers checkout from the stored list through to the paid draw record, and the refusal when the
 * balance is short. The first test goes from the product page to the list tab, then DbSubActivity,
 * then DbJl_Activity. It checks that coins leave the server balance, the stored list is emptied
 * and the numbers dialog matches the server's last purchase. The second test starts DbSubActivity
 * straight from a values extra and checks that nothing is charged or opened.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.ShopTestBase;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class DbSubActivityTest extends ShopTestBase {

    @Test
    public void checkoutFromListSpendsCoinsAndShowsDrawWithNumbers() {
        // Popping the My tab intent that login queues means later peeks and next calls see only
        // intents this test causes.
        shadowOf(login()).getNextStartedActivity(); // the My tab that login opens
        // 立即夺宝 on a product puts 5 shares in the list and opens the list tab
        Dbjpxq_Activity product = start(Dbjpxq_Activity.class, new Intent().putExtra("gid", "1").putExtra("sid", "0"));
        waitFor("product", () -> text(product, R.id.xiangqing_name).getText().toString().contains("iPhone"));
        product.findViewById(R.id.db_db).performClick();
        ZnMainActivity main = next(product, ZnMainActivity.class);
        waitFor("list totals", () -> text(main, R.id.dbb).getText().toString().equals("5"));
        main.findViewById(R.id.jiesuan).performClick();

        DbSubActivity sub = next(main, DbSubActivity.class);
        assertEquals("5个夺宝币", text(sub, R.id.sub_yf).getText().toString());
        waitFor("balance", () -> text(sub, R.id.sub_yue).getText().toString().equals("500个夺宝币"));
        sub.findViewById(R.id.sub).performClick();
        // peek leaves the started intent queued, so next can still take it further down.
        waitFor("paid", () -> shadowOf(sub).peekNextStartedActivity() != null);
        // The starting 500 coins minus the 5 paid for the 5 shares gives the 495 the server must
        // now hold.
        assertEquals(495, server.balance(MOBILE));
        // An empty string means checkout cleared the stored list.
        assertEquals("", SharedPreferencesUtils.getShopData());

        DbJl_Activity draws = next(sub, DbJl_Activity.class);
        ListView rows = ((PullToRefreshListView) draws.findViewById(R.id.list_dbjl)).getRefreshableView();
        waitFor("my draws", () -> draws.adapter.getCount() > 0);
        View row = draws.adapter.getView(0, null, rows);
        // The row's texts are passed as the message, so a failure shows what the row actually
        // held.
        assertTrue(texts(row), texts(row).contains("Apple iPhone 15 128G"));
        row.findViewById(R.id.ck_xyh).performClick();
        waitFor("numbers", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        List<Map<String, Object>> bought = server.purchases(MOBILE);
        // The last purchase keeps its numbers as one comma-separated string, and each number must
        // appear somewhere in the dialog message.
        for (String no : ((String) bought.get(bought.size() - 1).get("nos")).split(","))
            assertTrue(shown, shown.contains(no));
    }

    @Test
    public void shortBalanceIsRefusedOnScreen() {
        shadowOf(login()).getNextStartedActivity();
        // The balance is set to 3 coins, short of what this checkout asks for.
        server.setBalance(MOBILE, 3);
        DbSubActivity sub = start(DbSubActivity.class, new Intent().putExtra("values", "1_5_1"));
        waitFor("balance", () -> text(sub, R.id.sub_yue).getText().toString().equals("3个夺宝币"));
        sub.findViewById(R.id.sub).performClick();
        assertEquals("金额不足，请在个人中心先充值！", ShadowToast.getTextOfLatestToast());
        // No started screen and an unchanged balance of 3 show the refusal stayed on screen and
        // charged nothing.
        assertNull(shadowOf(sub).getNextStartedActivity());
        assertEquals(3, server.balance(MOBILE));
    }
}
