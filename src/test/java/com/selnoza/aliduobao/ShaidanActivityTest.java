/*
 * Follows a prize from the win list to the post screen and on to the show tab, with an
 * ImageDecoder shadow so the picked picture can be decoded. The test clicks the post button only
 * on the win row whose texts contain the card name, then checks the empty-text refusal. It feeds
 * the picker result as a file URI to an 8×8 PNG in the cache dir, publishes, and reads the first
 * entry of the show tab's adapter. FdImageDecoder is registered in the class's Config, so it
 * applies to every test here.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.ImageDecoder;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.ShopTestBase;
import com.selnoza.adapter.FragmentShaidanAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

@Config(shadows = ShaidanActivityTest.FdImageDecoder.class)
public class ShaidanActivityTest extends ShopTestBase {
    /**
     * The text that is posted and later matched against the first show-tab entry.
     */
    private static final String POST = "京东卡已到账，很快就用上了";

    @Test
    public void winWithoutPostLeadsToPostThatShowsInShowTab() throws Exception {
        shadowOf(login()).getNextStartedActivity();
        zjjlActivity wins = start(zjjlActivity.class, new Intent());
        ListView winRows = ((PullToRefreshListView) wins.findViewById(R.id.listview)).getRefreshableView();
        // Both win rows must be loaded before scanning, since the loop below reads exactly two.
        waitFor("wins", () -> wins.adapter.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = wins.adapter.getView(i, null, winRows);
            // Rows are built fresh with a null convertView; only the row for the card prize gets
            // its post button clicked.
            if (texts(row).contains("京东E卡")) row.findViewById(R.id.shaidan).performClick();
        }
        ShaidanActivity post = next(wins, ShaidanActivity.class);

        post.findViewById(R.id.sd_fb).performClick();
        assertEquals("请填写晒单内容", ShadowToast.getTextOfLatestToast());
        // The empty-text refusal must not start any screen.
        assertNull(shadowOf(post).getNextStartedActivity());

        text(post, R.id.sd_nr).setText(POST);
        post.findViewById(R.id.sd_add).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(post.getCacheDir(), "photo.png");
        // A tiny RGB PNG written with ImageIO is enough for the decoder to produce a bitmap.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Delivers the picker's answer back to the screen as if that file had been chosen.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, post.findViewById(R.id.sd_img0).getVisibility());
        post.findViewById(R.id.sd_fb).performClick();
        // Publishing is asynchronous; the next started activity appears only after the upload
        // answers.
        waitFor("posted", () -> shadowOf(post).peekNextStartedActivity() != null);

        ZnMainActivity main = next(post, ZnMainActivity.class);
        ListView shows = ((PullToRefreshListView) main.findViewById(R.id.list_shaidan)).getRefreshableView();
        // The list carries header views, so its adapter is a HeaderViewListAdapter, and the app's
        // adapter is unwrapped to read items.
        FragmentShaidanAdapter adapter = (FragmentShaidanAdapter) ((HeaderViewListAdapter) shows.getAdapter()).getWrappedAdapter();
        waitFor("show tab", () -> adapter.getCount() > 0);
        assertEquals(POST, adapter.getItem(0).detail);
        // One picture was attached, so the post records an image count of 1.
        assertEquals("1", adapter.getItem(0).imgcount);
    }

    /** The picked picture is shown by setImageURI(file): SDK 35 decodes it through a native that
     *  Robolectric's legacy ImageDecoder shadow leaves out; this reads the file through the shadow's stream decoder. */
    @Implements(ImageDecoder.class)
    public static class FdImageDecoder extends ShadowImageDecoder {
        /**
         * Replaces the file-descriptor native with the stream decoder: the descriptor is wrapped
         * in a FileInputStream and read through an 8192-byte buffer, while length and
         * preferAnimation are ignored.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
        }
    }
}
