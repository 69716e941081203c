/*
 * Follows a period from sell-out to drawn result. Checkout buys the last shares of period 205, the
 * draw screen counts down and then shows the winner and number, and the calculation screen must
 * show the same number. The server's countdown is set to 60 seconds, and time moves only by idling
 * the main looper, so the test never waits in real time.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selnoza.ShopTestBase;

import org.junit.Test;

import java.time.Duration;

public class JxxqActivityTest extends ShopTestBase {

    @Test
    public void boughtOutPeriodCountsDownThenShowsWinnerThatCalculationShows() {
        server.setCountdownMillis(60000);
        login();
        // The mouse's period 205 has 2 of 10 shares left; checking them out closes it.
        DbSubActivity sub = start(DbSubActivity.class, new Intent().putExtra("values", "5_2_1"));
        // Any balance text ending in the coin unit means the balance has loaded; the amount itself
        // does not matter.
        waitFor("balance", () -> text(sub, R.id.sub_yue).getText().toString().endsWith("个夺宝币"));
        sub.findViewById(R.id.sub).performClick();
        waitFor("checkout done", () -> shadowOf(sub).peekNextStartedActivity() != null);

        JxxqActivity draw = start(JxxqActivity.class, new Intent().putExtra("sid", "205"));
        waitFor("countdown", () -> draw.findViewById(R.id.jxxq11).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, draw.findViewById(R.id.jxxq1).getVisibility());
        // Two idled seconds let the countdown text appear, and one more second must change it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String shown = text(draw, R.id.daojishi).getText().toString();
        assertTrue(shown, shown.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(shown, text(draw, R.id.daojishi).getText().toString());

        // Up to 90 one-second steps cover the 60-second countdown with room to spare, and the loop
        // stops as soon as the result view shows.
        for (int i = 0; i < 90 && draw.findViewById(R.id.jxxq1).getVisibility() != View.VISIBLE; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, draw.findViewById(R.id.jxxq1).getVisibility());
        assertEquals(View.GONE, draw.findViewById(R.id.jxxq11).getVisibility());
        String winner = text(draw, R.id.jxxq_t2).getText().toString();
        assertTrue(winner, winner.equals("夺宝达人") || winner.equals("小明"));
        String no = text(draw, R.id.jxxq_t14).getText().toString();
        // The pattern accepts exactly 10000001 through 10000010, ten numbers for the period's 10
        // shares.
        assertTrue(no, no.matches("100000(0[1-9]|10)"));

        draw.findViewById(R.id.jisuanxiangqing).performClick();
        JsxqActivity calc = next(draw, JsxqActivity.class);
        waitFor("result", () -> text(calc, R.id.jisuanjieguo2).getText().length() > 0);
        // The calculation screen reached from the draw must report the same number the draw screen
        // showed.
        assertEquals("计算结果：" + no, text(calc, R.id.jisuanjieguo2).getText().toString());
    }
}
