/*
 * Checks password login on Dblogin_Activity and the automatic login from ZnMainActivity. A wrong
 * password leaves App logged out, stores no user data and opens no screen. The right password
 * opens ZnMainActivity with type 3 and stores the mobile. The second test clears App's static
 * loginUser after a login and expects the main screen to fill it again.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnoza.ShopTestBase;
import com.selnoza.sys.App;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class Dblogin_ActivityTest extends ShopTestBase {

    @Test
    public void wrongPasswordIsRefusedRightOneOpensMyTab() {
        Dblogin_Activity login = start(Dblogin_Activity.class, new Intent());
        text(login, R.id.register_yzm2).setText(MOBILE);
        text(login, R.id.register_mm2).setText("654321");
        login.findViewById(R.id.textView).performClick();
        waitFor("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(App.isLogin());
        // Empty user data shows nothing was saved for the refused attempt.
        assertEquals("", SharedPreferencesUtils.getUserData());
        // No started intent confirms the refusal kept the login screen in place.
        assertNull(shadowOf(login).getNextStartedActivity());

        text(login, R.id.register_mm2).setText(PASSWORD);
        login.findViewById(R.id.textView).performClick();
        waitFor("login", () -> App.isLogin());
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(ZnMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("type", 0));
        assertEquals(MOBILE, SharedPreferencesUtils.getmobile());
    }

    @Test
    public void mainScreenLogsInWithTheStoredMobile() throws Exception {
        login();
        // Only the in-memory user is cleared here, so the main screen has to log in again from
        // what was stored at login.
        setStatic(App.class, "loginUser", null);
        start(ZnMainActivity.class, new Intent());
        assertEquals(MOBILE, App.getInstance().getLoginUser().mobile);
    }
}
