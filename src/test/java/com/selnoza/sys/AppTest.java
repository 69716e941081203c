/*
 * Checks that App's private static activityList, read by reflection through getStatic, gains a
 * Dbsz_Activity once the activity is set up. It must lose that entry again after finish followed
 * by pause, stop and destroy.
 */
package com.selnoza.sys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selnoza.ShopTestBase;
import com.selnoza.aliduobao.Dbsz_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AppTest extends ShopTestBase {

    @Test
    public void aScreenLeavesTheExitListWhenDestroyed() throws Exception {
        // The list object itself is kept, so the later contains checks see the changes made during
        // the activity's lifecycle.
        List<?> open = (List<?>) getStatic(App.class, "activityList");
        ActivityController<Dbsz_Activity> screen = Robolectric.buildActivity(Dbsz_Activity.class, new Intent()).setup();
        assertTrue(open.contains(screen.get()));
        screen.get().finish();
        screen.pause().stop().destroy();
        assertFalse(open.contains(screen.get()));
    }
}
