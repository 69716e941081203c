/*
 * Tests the settings screen: logging out through the confirm dialog, and the version check against
 * the test server. Logout must clear App's login and the stored user data, then open
 * ZnMainActivity. The update check first expects a toast and no dialog when the server reports the
 * app's own version. It then expects an update dialog once the server reports a newer one.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.selnoza.ShopTestBase;
import com.selnoza.sys.App;
import com.selnoza.sys.SystemEnv;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class Dbsz_ActivityTest extends ShopTestBase {

    @Test
    public void logoutClearsTheUser() {
        login();
        Dbsz_Activity sz = start(Dbsz_Activity.class, new Intent());
        assertEquals("当前版本：" + SystemEnv.getVersionName(), text(sz, R.id.sz_dq).getText().toString());
        sz.findViewById(R.id.bakedl).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets anything the button posted run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.isLogin());
        assertEquals("", SharedPreferencesUtils.getUserData());
        assertEquals(ZnMainActivity.class.getName(),
                shadowOf(sz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkUpdateSaysNewestOrOffersTheNewerVersion() {
        // The update check is pointed at the test server; the trailing slash is part of the host
        // value.
        SystemEnv.setHost(server.baseUrl() + "/");
        server.setLatestVersion(1); // the app's own versionCode
        Dbsz_Activity sz = start(Dbsz_Activity.class, new Intent());
        sz.findViewById(R.id.sz_center3).performClick();
        waitFor("newest toast", () -> "当前已是最新版本".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // No dialog may exist after the newest-version toast, so a dialog found later can only
        // come from the second check.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        server.setLatestVersion(2);
        sz.findViewById(R.id.sz_center3).performClick();
        waitFor("update dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog update = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's new-version text is compared word for word.
        assertEquals("华网EIP2新特性：", ((android.widget.TextView) update.findViewById(R.id.tv_new_version)).getText().toString());
    }
}
