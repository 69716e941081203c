package com.selnoza.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.ShopTestBase;
import com.selnoza.aliduobao.JxxqActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ZnMainActivity;

import org.junit.Test;

public class FragmentJxlbTest extends ShopTestBase {

    @Test
    public void resultsTabShowsRevealedDrawAndOpensIt() {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 1));
        FragmentJxlb results = (FragmentJxlb) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        // Six seeded periods sold out, latest first: e-card period 106 (won by one of its two buyers), then 105.
        waitFor("draws", () -> results.adapter.getCount() == 3 && rows.getChildCount() > 1);
        View first = rows.getChildAt(rows.getHeaderViewsCount());
        String shown = texts(first);
        assertTrue(shown, shown.contains("京东E卡 100元") && shown.contains("经典款 MP3 播放器"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ly_xiangqing1).getVisibility());
        String winner = ((android.widget.TextView) first.findViewById(R.id.name)).getText().toString();
        assertTrue(winner, winner.equals("小明") || winner.equals("幸运星"));
        first.findViewById(R.id.parent1).performClick();
        Intent draw = shadowOf(main).getNextStartedActivity();
        assertEquals(JxxqActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals("106", draw.getStringExtra("sid"));
    }
}
