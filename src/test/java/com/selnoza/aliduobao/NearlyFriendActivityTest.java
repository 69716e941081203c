/*
 * Checks that NearlyFriendActivity takes its title from the intent and shows its single friend row
 * as soon as it starts.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.ShopTestBase;

import org.junit.Test;

public class NearlyFriendActivityTest extends ShopTestBase {

    @Test
    public void startedByIntentShowsTheFriendsItsGetDataFills() {
        NearlyFriendActivity near = start(NearlyFriendActivity.class, new Intent().putExtra("title", "附近的人"));
        assertEquals("附近的人", text(near, R.id.text_title).getText().toString());
        ListView rows = ((PullToRefreshListView) near.findViewById(R.id.listview)).getRefreshableView();
        // The row is checked with no wait, so it must be filled during start.
        assertEquals(1, near.adapter.getCount());
        // The row's texts are the name and a date, as texts joins them.
        assertEquals("kk\n2015-01-01\n", texts(near.adapter.getView(0, null, rows)));
    }
}
