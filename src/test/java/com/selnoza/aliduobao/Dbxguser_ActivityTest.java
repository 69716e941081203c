/*
 * Follows a nickname edit from settings to Dbxguser_Activity, on to Dbgrbj_Activity, and back.
 * Robolectric records started activities instead of running them, so the test starts the editor
 * with the recorded request intent. It then hands the editor's result back through receiveResult.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnoza.ShopTestBase;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class Dbxguser_ActivityTest extends ShopTestBase {

    @Test
    public void editedNickNameIsShownAndStored() {
        login();
        Dbsz_Activity sz = start(Dbsz_Activity.class, new Intent());
        sz.findViewById(R.id.sz_center).performClick();
        Dbxguser_Activity user = next(sz, Dbxguser_Activity.class);
        assertEquals(MOBILE, text(user, R.id.user_sjh_txt).getText().toString());
        String oldName = text(user, R.id.user_nc_txt).getText().toString();
        user.findViewById(R.id.user_nc).performClick();
        ShadowActivity.IntentForResult request = shadowOf(user).getNextStartedActivityForResult();
        Dbgrbj_Activity edit = start(Dbgrbj_Activity.class, request.intent);
        // The editor must open showing the current nickname.
        assertEquals(oldName, text(edit, R.id.bj_nr).getText().toString());
        text(edit, R.id.bj_nr).setText("小明");
        edit.findViewById(R.id.bj_bc_button).performClick();
        // The editor's result code and result intent are passed back unchanged, so the user screen
        // sees exactly what the editor set.
        assertEquals(3, shadowOf(edit).getResultCode());
        shadowOf(user).receiveResult(request.intent, 3, shadowOf(edit).getResultIntent());
        assertEquals("小明", text(user, R.id.user_nc_txt).getText().toString());
        // The new name must reach both the screen and stored preferences.
        assertEquals("小明", SharedPreferencesUtils.getNickName());
    }
}
