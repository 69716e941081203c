/*
 * Tests the home list's banner. Its three seeded ads open a web page, the help screen, and the
 * product with gid 1. A banner view inflated a second time through the adapter holds exactly three
 * pages and three dots, not an accumulation.
 */
package com.selnoza.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.selnoza.ShopTestBase;
import com.selnoza.aliduobao.Dbjpxq_Activity;
import com.selnoza.aliduobao.HelpActivity;
import com.selnoza.aliduobao.LhxqActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ZnMainActivity;

import org.junit.Test;

public class FragmentHomeAdapterTest extends ShopTestBase {

    @Test
    public void bannerTapsOpenLinkHelpOrProduct() {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent());
        // The banner appears only after the ads load, so the wait covers both the view and its
        // adapter count.
        waitFor("banner pages", () -> main.findViewById(R.id.viewpager) != null
                && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount() == 3);
        // pageViews is read directly, so each page can be clicked without swiping to it.
        BasePagerAdapter<?> pages = (BasePagerAdapter<?>) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        // One dot per page.
        assertEquals(3, ((android.view.ViewGroup) main.findViewById(R.id.layout_dots)).getChildCount());
        // Seeded ads: a web link, "0", then goods id 1.
        pages.pageViews.get(0).performClick();
        // Each click is read back at once, since getNextStartedActivity consumes the intent.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(LhxqActivity.class.getName(), web.getComponent().getClassName());
        // The ad's link is passed on as the url extra.
        assertEquals("http://www.example.com/activity.html", web.getStringExtra("url"));
        pages.pageViews.get(1).performClick();
        // The ad whose value is "0" opens help instead of a product.
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pages.pageViews.get(2).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(Dbjpxq_Activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("gid"));
    }

    @Test
    public void bannerInflatedAgainHoldsOnlyItsOwnPagesAndDots() {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent());
        ListView rows = ((PullToRefreshPinnedSectionListView) main.findViewById(R.id.list)).getRefreshableView();
        waitFor("banner pages", () -> main.findViewById(R.id.viewpager) != null
                && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount() == 3);
        // Position 0 is the banner. Passing no recycled view forces a second inflation.
        View banner = rows.getAdapter().getView(0, null, rows);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.viewpager);
        // The count is still 3, not 6, so the new inflation does not add to the earlier pages or
        // dots.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) banner.findViewById(R.id.layout_dots)).getChildCount());
    }
}
