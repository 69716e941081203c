/*
 * Tests the posts tab (type 100). Two posts load newest first. Tapping the first post's second
 * picture opens the image viewer at index 1 with all three picture URLs, and the pictures load. A
 * row reused for a poster without an avatar must keep its default icon after the earlier poster's
 * avatar load has had time to finish.
 */
package com.selnoza.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.ShopTestBase;
import com.selnoza.aliduobao.ImagePagerActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ZnMainActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class FragmentShaidanTest extends ShopTestBase {

    @Test
    public void showTabListsPostsAndPictureOpensViewerAtIt() {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 100));
        FragmentShaidan show = (FragmentShaidan) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.list_shaidan)).getRefreshableView();
        // Two posts and more than two children mean the headers and both post rows are laid out.
        waitFor("posts", () -> show.adapter.getCount() == 2 && rows.getChildCount() > 2);
        // Newest first: the iPhone post with three pictures, then the rice post with two.
        View iphone = rows.getChildAt(rows.getHeaderViewsCount());
        String shown = texts(rows);
        assertTrue(shown, shown.contains("两块钱中了一台 iPhone") && shown.contains("大米很香"));
        // A visible third picture slot shows that the three-picture post fills all three slots.
        assertEquals(View.VISIBLE, iphone.findViewById(R.id.xiaotu3).getVisibility());
        iphone.findViewById(R.id.xiaotu2).performClick();
        // Expected URLs are built from the server's own base URL.
        String base = server.baseUrl() + "/img/post2_";
        ImagePagerActivity viewer = next(main, ImagePagerActivity.class);
        assertArrayEquals(new String[]{base + "0.png", base + "1.png", base + "2.png"},
                viewer.getIntent().getStringArrayExtra("image_urls"));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Tapping xiaotu2 selects index 1, the second picture.
        assertEquals(1, pager.getCurrentItem());
        // Pages 0 and 2 can be checked because the pager keeps the neighbours of page 1 created.
        waitFor("pictures loaded", () -> pager.getChildCount() == 3
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null && ((ImageView) pager.getChildAt(2)).getDrawable() != null);
    }

    @Test
    public void recycledRowOfAPosterWithoutAvatarKeepsTheDefaultIcon() throws Exception {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 100));
        FragmentShaidan show = (FragmentShaidan) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.list_shaidan)).getRefreshableView();
        waitFor("posts", () -> show.adapter.getCount() == 2 && rows.getChildCount() > 2);
        // Clearing the memory cache makes the avatar fetch again, so its load is still pending
        // when the row is rebound.
        ImageLoader.getInstance().clearMemoryCache();
        // The rice post's author has an avatar, which starts loading; the row is then reused for the iPhone post's author, who has none.
        View row = show.adapter.getView(1, null, rows);
        // Binding position 1 and then position 0 into the same view mimics ListView recycling.
        show.adapter.getView(0, row, rows);
        ImageView head = (ImageView) row.findViewById(R.id.headpic);
        Drawable icon = head.getDrawable();
        // About one second of looper idling (50 × 20 ms) lets the pending avatar load complete.
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // assertSame requires the very same Drawable object, not just an equal image.
        assertSame(icon, head.getDrawable());
    }
}
