/*
 * Covers the start path: the welcome screen reaching the home tab, the update offer and install,
 * the unreachable-server warning with its address dialog, an initialisation reply with no list,
 * and the back-key rules. The app's dialog buttons have no ids. So dialogWith finds a showing
 * dialog by a view id, and button finds a showing dialog's Button by its label, both through find,
 * a depth-first search of the view tree. Some tests write SERVER_ADDRESS into default shared
 * preferences before starting the welcome screen, so the start runs against that address.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.selnoza.Fragment.FragmentHome;
import com.selnoza.ShopTestBase;
import com.selnoza.sys.SystemEnv;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

public class StartTest extends ShopTestBase {

    @Test
    public void launcherReachesHomeFilledFromServer() {
        ZnWelcomeActivity welcome = start(ZnWelcomeActivity.class, new Intent());
        waitFor("main screen started", () -> org.robolectric.Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        ZnMainActivity main = next(welcome, ZnMainActivity.class);
        PullToRefreshPinnedSectionListView list = (PullToRefreshPinnedSectionListView) main.findViewById(R.id.list);
        ListView rows = list.getRefreshableView();
        // The home tab counts as loaded once its adapter has more than two rows.
        waitFor("home rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        String shown = texts(main.getWindow().getDecorView());
        // The texts of the whole window are searched, so the label may sit in any view.
        assertTrue(shown, shown.contains("累计注册人数"));
    }

    /** The shown dialog holding the given view, or null. */
    private static Dialog dialogWith(int id) {
        // Dismissed dialogs remain in the shown list, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /** The shown dialog button with that label (the app's iOS-style dialogs have no ids). */
    private static Button button(String label) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) {
                // The first match wins, taken in the order of getShownDialogs.
                Button b = find(d.getWindow().getDecorView(), Button.class, label);
                if (b != null) return b;
            }
        return null;
    }

    private static <V extends View> V find(View view, Class<V> type, String label) {
        // A null label matches any view of the type; a non-null label requires a TextView, which
        // Button and EditText both are.
        if (type.isInstance(view) && (label == null || label.equals(((android.widget.TextView) view).getText().toString())))
            return type.cast(view);
        // Children are searched depth-first in index order, and the first hit is returned.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void newerServerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // The same version as the app's (manifest versionCode 1) offers nothing.
        start(ZnMainActivity.class, new Intent().putExtra("url", server.baseUrl() + "/download/app.apk").putExtra("version", "1"));
        // A version of 1 equals the app's, so no progress dialog appears.
        assertNull(dialogWith(R.id.progress));

        // A server version of 5 is above the app's 1, so the welcome path must offer the update.
        server.setLatestVersion(5);
        ZnWelcomeActivity welcome = start(ZnWelcomeActivity.class, new Intent());
        waitFor("main screen started", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        ZnMainActivity main = next(welcome, ZnMainActivity.class);
        Dialog offer = dialogWith(R.id.progress);
        assertNotNull("no update offer", offer);
        assertTrue(((android.widget.TextView) offer.findViewById(R.id.tv_new_version)).getText().toString().contains("5"));
        // Clicking the progress view starts the download; the install intent appears only once the
        // file is written.
        offer.findViewById(R.id.progress).performClick();
        waitFor("installer started", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        // An APK is a zip file, so its first two bytes must be the zip signature PK.
        assertEquals("PK", new String(apk, 0, 2, "ISO-8859-1"));
        assertFalse(offer.isShowing());
    }

    @Test
    public void unreachableServerWarnsAndTypedAddressRecovers() {
        // Nothing answers on that address, so initialisation fails and the warning dialog offers
        // settings and exit.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SERVER_ADDRESS", "http://127.0.0.15:9/").commit();
        ZnWelcomeActivity welcome = start(ZnWelcomeActivity.class, new Intent());
        waitFor("warning", () -> button("设置") != null);
        assertNotNull(button("退出"));
        button("设置").performClick();
        // Idles so the address dialog opened by the click is showing before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the address editor; a null label takes its first EditText.
        EditText address = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null);
        assertEquals("http://127.0.0.15:9/", address.getText().toString());
        address.setText("http://api.shop.example/");
        button("确定").performClick();
        waitFor("main screen started", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        // Confirming stores the typed address, which SystemEnv.getHost then reports, and the start
        // continues to the main screen.
        assertEquals("http://api.shop.example/", SystemEnv.getHost());
        next(welcome, ZnMainActivity.class);
    }

    @Test
    public void versionReplyWithoutListWarnsAgain() throws Exception {
        // A SOAP reply whose inner JSON carries ErrorCode 0 but no list; the HttpServer below
        // sends it for every path from a port the OS picks.
        byte[] reply = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><R><r>"
                + "{\"Error\":{\"ErrorCode\":\"0\"}}</r></R></soap:Body></soap:Envelope>").getBytes("UTF-8");
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The request body is read in full before the reply is sent.
        bare.createContext("/", ex -> { ex.getRequestBody().readAllBytes(); ex.sendResponseHeaders(200, reply.length); ex.getResponseBody().write(reply); ex.close(); });
        bare.start();
        try {
            String address = "http://127.0.0.1:" + bare.getAddress().getPort() + "/";
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("SERVER_ADDRESS", address).commit();
            start(ZnWelcomeActivity.class, new Intent());
            waitFor("warning", () -> button("设置") != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("系统初始化失败"));
            button("设置").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Re-entering the same address retries against a server that answers the same way, so
            // the warning must come back.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText(address);
            button("确定").performClick();
            waitFor("second warning", () -> ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("系统初始化失败"));
        } finally {
            // Stopping in finally frees the port even when a wait fails.
            bare.stop(0);
        }
    }

    @Test
    public void backGoesHomeThenTwiceWithinTwoSecondsQuits() {
        // Welcome: the first press only warns, and the window closes after 2 s.
        ZnWelcomeActivity welcome = start(ZnWelcomeActivity.class, new Intent());
        // One ACTION_DOWN back event is reused for every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        welcome.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s passes the 2 s window, so the next press shows a second warning (toast
        // count 2) instead of quitting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        welcome.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(welcome.isFinishing());

        // Started on another tab (type 1), so the first back press has a tab to leave.
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 1));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press on the main screen returns to the home fragment and selects its tab
        // without a toast, leaving the count at 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof FragmentHome);
        assertTrue(main.findViewById(R.id.layout_home).isSelected());
        assertEquals(2, ShadowToast.shownToastCount());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("别按了，再按就退出了呀！", ShadowToast.getTextOfLatestToast());
        try {
            // The quit press exits; the exit surfaces here as a SecurityException whose message is
            // exit 0.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("second press did not quit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        }
        // Quitting finishes both the main and the welcome screens.
        assertTrue(main.isFinishing() && welcome.isFinishing());
    }
}
