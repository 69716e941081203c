/*
 * Tests the "my" tab (type 3). Logged out, the balance reads 0 and every entry opens login
 * carrying that entry's tiaoye code. Logged in, the name and balance come from the server.
 */
package com.selnoza.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnoza.ShopTestBase;
import com.selnoza.aliduobao.Dblogin_Activity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ZnMainActivity;

import org.junit.Test;

public class FragmentMyTest extends ShopTestBase {

    @Test
    public void loggedOutEntriesGoToLoginWithTheirTiaoye() {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 3));
        assertEquals("0夺宝币", text(main, R.id.grJe).getText().toString());
        // Entry → the tiaoye code that config.tiaoyemian maps back to its screen after login.
        int[][] entries = {{R.id.myDb, 1}, {R.id.myZj, 2}, {R.id.myMx, 3}, {R.id.myDz, 4},
                {R.id.myKf, 5}, {R.id.myFk, 6}, {R.id.dbCz, 7}, {R.id.banner, 7}};
        // Each click is checked at once, because getNextStartedActivity consumes the intent it
        // returns.
        for (int[] entry : entries) {
            main.findViewById(entry[0]).performClick();
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(Dblogin_Activity.class.getName(), login.getComponent().getClassName());
            assertEquals(String.valueOf(entry[1]), login.getStringExtra("tiaoye"));
        }
    }

    @Test
    public void loggedInShowsNameAndBalanceFromServer() {
        // Logs in first, so the tab is created with a user present.
        login();
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 3));
        // The balance arrives asynchronously, hence the wait.
        waitFor("balance", () -> text(main, R.id.grJe).getText().toString().equals("500夺宝币"));
        assertEquals("夺宝达人", text(main, R.id.dbZc).getText().toString());
    }
}
