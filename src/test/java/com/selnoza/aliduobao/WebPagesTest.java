/*
 * Checks which URL each WebView screen loads, read from the WebView shadow's last loaded URL. The
 * detail page is reached through the product screen's detail link and resolves to an image under
 * the server base URL. LhxqActivity loads an http URL from its url extra, but loads nothing for a
 * tel: URL. The help and about screens load pages ending in help.html and about.html.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.selnoza.ShopTestBase;

import org.junit.Test;

/** The WebView screens: TwxqActivity, LhxqActivity, HelpActivity, AboutActivity. */
public class WebPagesTest extends ShopTestBase {

    @Test
    public void webScreensLoadTheirPages() {
        Dbjpxq_Activity product = start(Dbjpxq_Activity.class, new Intent().putExtra("gid", "1").putExtra("sid", "0"));
        // The period text fills only after the product loads, so the detail link is clicked after
        // that.
        waitFor("period shown", () -> text(product, R.id.dbSl).getText().length() > 0);
        product.findViewById(R.id.jxxq_t16).performClick();
        TwxqActivity detail = next(product, TwxqActivity.class);
        assertEquals(server.baseUrl() + "/img/detail_iphone.png", loaded(detail, R.id.twxq));

        String banner = "http://www.example.com/activity.html";
        assertEquals(banner, loaded(start(LhxqActivity.class, new Intent().putExtra("url", banner)), R.id.twxq));
        // A tel: URL leaves the WebView with nothing loaded, so the shadow returns null.
        assertNull(loaded(start(LhxqActivity.class, new Intent().putExtra("url", "tel:10086")), R.id.twxq));

        assertTrue(loaded(start(HelpActivity.class, new Intent()), R.id.wuxy).endsWith("/help.html"));
        assertTrue(loaded(start(AboutActivity.class, new Intent()), R.id.wuxy).endsWith("/about.html"));
    }

    private static String loaded(Activity screen, int id) {
        // Returns null when the WebView has loaded nothing.
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
    }
}
