/*
 * Drives the forgotten-password flow end to end under Robolectric. The forget link on
 * Dblogin_Activity opens Dbzmima_Activity, where the SMS code the test server sent is typed in.
 * DbRestmm_Activity then takes the new password twice. Success means App reports a login and
 * ZnMainActivity is the next screen.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnoza.ShopTestBase;
import com.selnoza.sys.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DbRestmm_ActivityTest extends ShopTestBase {

    @Test
    public void forgottenPasswordResetsAndLogsIn() {
        Dblogin_Activity login = start(Dblogin_Activity.class, new Intent());
        login.findViewById(R.id.tViewForget).performClick();
        Dbzmima_Activity zmima = next(login, Dbzmima_Activity.class);
        text(zmima, R.id.register_sjh2).setText(MOBILE);
        zmima.findViewById(R.id.CodeButton).performClick();
        waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the test server's record of what it sent, so the test never
        // hard-codes a code.
        text(zmima, R.id.register_yzm2).setText(server.lastSmsCode(MOBILE, 2));
        zmima.findViewById(R.id.register_zc).performClick();
        DbRestmm_Activity reset = next(zmima, DbRestmm_Activity.class);
        text(reset, R.id.qr_mm1).setText("newpass1");
        text(reset, R.id.zcqr_mm2).setText("newpass2");
        reset.findViewById(R.id.register_zc).performClick();
        // The mismatch is caught on screen before any request is made, so its toast is asserted at
        // once, unlike the steps that are waited for.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        text(reset, R.id.zcqr_mm2).setText("newpass1");
        reset.findViewById(R.id.register_zc).performClick();
        waitFor("logged in with the new password", () -> App.isLogin());
        Intent started = shadowOf(reset).getNextStartedActivity();
        // Only the retyped, matching pair logs in, which shows the new password was accepted.
        assertEquals(ZnMainActivity.class.getName(), started.getComponent().getClassName());
    }
}
