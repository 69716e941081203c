/*
 * Checks feedback: empty text is refused with a toast, and filled-in text reaches the test server
 * unchanged and closes the screen.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selnoza.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class Dbyjfk_ActivityTest extends ShopTestBase {

    @Test
    public void feedbackReachesServerEmptyIsRefused() {
        login();
        Dbsz_Activity sz = start(Dbsz_Activity.class, new Intent());
        sz.findViewById(R.id.sz_yijian).performClick();
        Dbyjfk_Activity fk = next(sz, Dbyjfk_Activity.class);
        fk.findViewById(R.id.yjfk_tj).performClick();
        // Empty content is refused before any request, so the toast is asserted without waiting.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        text(fk, R.id.yjfk_nr).setText("希望增加\"夜间模式\"");
        fk.findViewById(R.id.yjfk_tj).performClick();
        // Finishing the screen marks the end of the submit, and the success toast is checked after
        // it.
        waitFor("sent", () -> fk.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The quotes in the text must reach the server as typed, and nothing else may be recorded.
        assertEquals(Collections.singletonList("希望增加\"夜间模式\""), server.feedback());
    }
}
