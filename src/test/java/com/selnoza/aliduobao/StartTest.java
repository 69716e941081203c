package com.selnoza.aliduobao;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.selnoza.ShopTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;

import org.junit.Test;

public class StartTest extends ShopTestBase {

    @Test
    public void launcherReachesHomeFilledFromServer() {
        ZnWelcomeActivity welcome = start(ZnWelcomeActivity.class, new Intent());
        waitFor("main screen started", () -> org.robolectric.Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        ZnMainActivity main = next(welcome, ZnMainActivity.class);
        PullToRefreshPinnedSectionListView list = (PullToRefreshPinnedSectionListView) main.findViewById(R.id.list);
        ListView rows = list.getRefreshableView();
        waitFor("home rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("累计注册人数"));
    }
}
