/*
 * Checks that the support list shows the QQ numbers and hotline saved during the welcome screen's
 * start-up, and that tapping the hotline row opens the dialer with a tel: URI.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selnoza.ShopTestBase;

import org.junit.Test;

public class Dbzxkf_ActivityTest extends ShopTestBase {

    @Test
    public void listsSupportNumbersStoredAtStartAndDials() {
        ZnWelcomeActivity welcome = start(ZnWelcomeActivity.class, new Intent());
        // Waiting until the welcome screen moves on means its start-up work has finished before
        // the settings screen is opened.
        waitFor("start done", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Dbsz_Activity sz = start(Dbsz_Activity.class, new Intent());
        sz.findViewById(R.id.sz_lianxikefu).performClick();
        Dbzxkf_Activity kf = next(sz, Dbzxkf_Activity.class);
        ListView list = (ListView) kf.findViewById(R.id.list_zxkf);
        assertEquals(3, list.getAdapter().getCount());
        String shown = texts(list);
        // The three entries must appear in order, each label followed by its number on the next
        // line.
        assertTrue(shown, shown.contains("在线客服QQ1：\n800012345\n在线客服QQ2：\n800012346\n热线电话：\n400-800-8888"));
        // Child 2, the third row, holds the hotline.
        list.getChildAt(2).performClick();
        Intent dial = shadowOf(kf).getNextStartedActivity();
        assertEquals("android.intent.action.DIAL", dial.getAction());
        // The dialer URI carries the hotline exactly as shown, dashes included.
        assertEquals("tel:400-800-8888", dial.getData().toString());
    }
}
