/*
 * Drives the recharge screen after a login. open() waits until the balance text reads 500 before
 * any test touches the screen. Each test then clicks a preset amount, the custom-amount cell or a
 * pay-method view, and checks the toast, the balance text and the server-side balance.
 * PayTask.nextStatus is a static shared by every test, so the after-method puts it back after each
 * one.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selnoza.ShopTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ReChargeActivityTest extends ShopTestBase {

    @After
    public void unpaid() {
        // Reset after every test because paidAlipayReloadsBalance sets it to 9000, and the static
        // would otherwise carry that status into the next test.
        PayTask.nextStatus = "6001";
    }

    private ReChargeActivity open() {
        login();
        ReChargeActivity r = start(ReChargeActivity.class, new Intent());
        // The balance loads asynchronously, so waiting for 500 makes the later asserts compare
        // against the loaded value rather than an empty view.
        waitFor("balance", () -> "500".equals(text(r, R.id.balance).getText().toString()));
        return r;
    }

    @Test
    public void alipayWithPresetAmountIsCancelledBalanceUnchanged() {
        ReChargeActivity r = open();
        GridView grid = (GridView) r.findViewById(R.id.gridview);
        grid.getChildAt(1).performClick();
        r.findViewById(R.id.btn_go).performClick();
        waitFor("pay answer", () -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500", text(r, R.id.balance).getText().toString());
        assertEquals(500, server.balance(MOBILE));
    }

    @Test
    public void noAmountIsRefusedAndWeChatIsTooOld() {
        ReChargeActivity r = open();
        GridView grid = (GridView) r.findViewById(R.id.gridview);
        // Cell 6 is the custom-amount cell; focusing it without typing leaves no amount, so the
        // pay button must refuse.
        grid.getChildAt(6).requestFocus();
        r.findViewById(R.id.btn_go).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(0).performClick();
        r.findViewById(R.id.weixinzhifu).performClick();
        r.findViewById(R.id.btn_go).performClick();
        assertEquals("您的微信版本太低", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidAlipayReloadsBalance() {
        ReChargeActivity r = open();
        PayTask.nextStatus = "9000";
        // The server balance becomes 530 before paying, so a balance text of 530 can only come
        // from a reload after the pay succeeds.
        server.setBalance(MOBILE, 530);
        r.findViewById(R.id.btn_go).performClick();
        waitFor("reloaded balance", () -> "530".equals(text(r, R.id.balance).getText().toString()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customAmountKeepsItsTextWhenAPresetIsTapped() {
        ReChargeActivity r = open();
        GridView grid = (GridView) r.findViewById(R.id.gridview);
        grid.getChildAt(6).requestFocus();
        // Idles 100 ms so work queued by the focus change runs before the custom text is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TextView) grid.getChildAt(6)).setText("25");
        grid.getChildAt(1).performClick();
        // Idle again so anything the preset tap queued runs before the custom cell's text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("25", ((TextView) grid.getChildAt(6)).getText().toString());
    }
}
