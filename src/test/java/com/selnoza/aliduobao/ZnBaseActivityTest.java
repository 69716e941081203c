/*
 * Checks how ZnBaseActivity handles EventBus events around pause and resume, using Probe, a
 * minimal subclass that records each RebackRefresh call. An event posted while the activity is
 * paused must reach RebackRefresh once on the next resume, and not again on a later resume.
 * Destroying the activity must unregister it from the bus.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selnoza.ShopTestBase;
import com.selnoza.protocol.MyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ZnBaseActivityTest extends ShopTestBase {

    public static class Probe extends ZnBaseActivity {
        /**
         * Each entry is the code, a space, then the message.
         */
        final List<String> refreshed = new ArrayList<>();
        public void initView() {}
        public void ViewClick(int id) {}
        public void RebackRefresh(int code, String msg) { refreshed.add(code + " " + msg); }
    }

    @Test
    public void eventPostedWhilePausedRefreshesOnceOnResume() {
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
        Probe probe = controller.get();
        controller.pause();
        EventBus.getDefault().post(new MyEvent(7, "支付成功"));
        controller.resume();
        controller.pause().resume();
        // The second pause/resume cycle adds nothing, so the held event is delivered exactly once.
        assertEquals(List.of("7 支付成功"), probe.refreshed);
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(probe));
    }
}
