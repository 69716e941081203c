/*
 * Opens the show tab of the main screen (type 100), then the newest post, then its draw. It checks
 * the post's user, title, text and picture slots, and compares the post's winning number with the
 * draw screen's. The number is taken from the post screen by stripping its label, so both screens
 * must show the same value for the last assertion to pass.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.ShopTestBase;

import org.junit.Test;

public class shaidanxqActivityTest extends ShopTestBase {

    @Test
    public void winnersPostOpensFromShowTabAndLinksToItsDraw() {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 100));
        ListAdapter posts = ((HeaderViewListAdapter) ((PullToRefreshListView) main.findViewById(R.id.list_shaidan))
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        // Two posts must be loaded before the first row is built.
        waitFor("posts", () -> posts.getCount() == 2);
        // The newest post: 小明's iPhone (period 103) with three pictures.
        posts.getView(0, null, null).findViewById(R.id.dianji).performClick();
        shaidanxqActivity post = next(main, shaidanxqActivity.class);
        waitFor("post", () -> text(post, R.id.username).getText().length() > 0);
        assertEquals("小明", text(post, R.id.username).getText().toString());
        assertEquals("(第1期)Apple iPhone 15 128G", text(post, R.id.name_title1).getText().toString());
        assertEquals("两块钱中了一台 iPhone，发货很快，手机是正品。", text(post, R.id.shaidancontext).getText().toString());
        // For a three-picture post, img3 is visible and img4 is gone.
        assertEquals(View.VISIBLE, post.findViewById(R.id.xiangqing_img3).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.xiangqing_img4).getVisibility());
        // Stripping the label prefix leaves only the number to compare on the draw screen.
        String no = text(post, R.id.zjh).getText().toString().replace("中奖号码：", "");

        // Clicking RelativeLayout3 opens the draw this post belongs to.
        post.findViewById(R.id.RelativeLayout3).performClick();
        JxxqActivity draw = next(post, JxxqActivity.class);
        waitFor("draw", () -> text(draw, R.id.jxxq_t14).getText().length() > 0);
        assertEquals(no, text(draw, R.id.jxxq_t14).getText().toString());
        assertEquals("小明", text(draw, R.id.jxxq_t2).getText().toString());
    }
}
