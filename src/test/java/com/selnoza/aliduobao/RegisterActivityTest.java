/*
 * Walks through registration from the login screen and then logs in with the new account. The
 * login screen starts with tiaoye 8 and values cart, and after login the test expects
 * DbSubActivity with the same values extra. The register screen asks for an SMS code, which the
 * test reads back from the server. It first submits the code with an extra digit to see the
 * refusal, then submits the right code.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnoza.ShopTestBase;
import com.selnoza.sys.App;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends ShopTestBase {
    static final String NEW = "13700000009";

    @Test
    public void registerWithSentCodeThenLoginGoesWhereTiaoyeSays() {
        Dblogin_Activity login = start(Dblogin_Activity.class,
                new Intent().putExtra("tiaoye", "8").putExtra("values", "cart"));
        login.findViewById(R.id.tViewReg).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        text(reg, R.id.register_sjh2).setText(NEW);
        reg.findViewById(R.id.CodeButton).performClick();
        waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, the code button turns into a countdown label.
        assertTrue(text(reg, R.id.CodeButton).getText().toString().endsWith("秒后可重新发送"));
        String code = server.lastSmsCode(NEW, 1);
        text(reg, R.id.register_mm2).setText("abc123");
        // Appending a digit makes a code that cannot match, so the refusal toast shows and the
        // screen stays open.
        text(reg, R.id.register_yzm2).setText(code + "9");
        reg.findViewById(R.id.register_zc).performClick();
        waitFor("wrong code refused", () -> "验证码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        text(reg, R.id.register_yzm2).setText(code);
        reg.findViewById(R.id.register_zc).performClick();
        waitFor("registered", () -> reg.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // On the login screen the ids register_yzm2 and register_mm2 hold the number and password
        // fields.
        text(login, R.id.register_yzm2).setText(NEW);
        text(login, R.id.register_mm2).setText("abc123");
        login.findViewById(R.id.textView).performClick();
        waitFor("login", () -> App.isLogin());
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(DbSubActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cart", started.getStringExtra("values"));
        // After login, the new number is what SharedPreferencesUtils reports as the stored mobile.
        assertEquals(NEW, SharedPreferencesUtils.getmobile());
    }
}
