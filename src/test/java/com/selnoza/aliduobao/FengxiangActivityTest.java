/*
 * Checks sharing from the My tab: the share screen's button starts a chooser wrapping an
 * ACTION_SEND intent whose text names the app and ends with the invitation ID.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnoza.ShopTestBase;

import org.junit.Test;

public class FengxiangActivityTest extends ShopTestBase {

    @Test
    public void shareFromMyTabSendsInvitationThroughChooser() {
        // The screen that login starts next is the My tab, so it is taken directly.
        ZnMainActivity my = next(login(), ZnMainActivity.class);
        my.findViewById(R.id.myKf).performClick();
        FengxiangActivity share = next(my, FengxiangActivity.class);
        share.findViewById(R.id.fx_fx).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String invitation = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(invitation, invitation.contains(share.getString(R.string.app_name)));
        // The message is the failure text, so a mismatch shows the whole invitation.
        assertTrue(invitation, invitation.endsWith("邀请ID：1"));
    }
}
