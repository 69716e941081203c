/*
 * Base class for the Robolectric tests. Before each test it turns System.exit into an exception,
 * starts and resets ShopServer, and points the app's static fields at this test's Application. It
 * also seeds the preferences. Helpers start screens, follow started intents, log in, poll the main
 * looper until a condition holds, and gather visible text. With the paused looper, main-thread
 * work runs only when a helper idles the looper. Tests therefore use start or waitFor instead of
 * expecting callbacks to arrive by themselves.
 */
package com.selnoza;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnoza.aliduobao.Dblogin_Activity;
import com.selnoza.aliduobao.R;
import com.selnoza.sys.App;
import com.selnoza.sys.SystemEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.ShopServer;

/** Runs each test against a fresh stand-in server, with the settings seeded as a first start would need. */
@RunWith(ShopRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class ShopTestBase {
    /**
     * Credentials of the seeded user that login() types in.
     */
    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "123456";
    protected ShopServer server;

    @Before
    public void seedSettings() throws Exception {
        // App.exit and SystemEnv.systemOut end the process; under test they only throw.
        System.setSecurityManager(new SecurityManager() {
            // The manager is installed before each test and removed in allowExit.
            @Override
            public void checkExit(int status) {
                // Turning exit into an exception fails the test instead of stopping the JVM.
                throw new SecurityException("exit " + status);
            }

            // The empty checkPermission allows everything else, including the reflection below.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        // reset() restores the seeded data, because one server is shared by every test.
        server = ShopServer.start();
        server.reset();
        // SystemEnv and App keep the first test's context in static fields: point them at this one.
        App app = (App) RuntimeEnvironment.getApplication();
        setStatic(App.class, "singleton", app);
        // Each test starts logged out, and activityList is emptied of earlier tests' activities.
        setStatic(App.class, "loginUser", null);
        ((List<?>) getStatic(App.class, "activityList")).clear();
        setStatic(SystemEnv.class, "context", app);
        setStatic(SystemEnv.class, "pref", PreferenceManager.getDefaultSharedPreferences(app));
        // Stores false under the current version name and sets a server address. commit() writes
        // synchronously, so the first screen reads both values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SystemEnv.getVersionName(), false)
                .putString("SERVER_ADDRESS", "http://api.shop.example/").commit();
    }

    @After
    public void allowExit() {
        // Restores normal exit handling once the test ends.
        System.setSecurityManager(null);
    }

    /**
     * Writes a static field by reflection, whatever its access modifier. A wrong name throws
     * NoSuchFieldException.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Runs the main looper until the condition holds (the server answers on Volley's threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // Gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Queued main-looper work runs first, so responses posted from Volley's threads are
            // delivered before each check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Boolean.TRUE.equals treats a null result as false.
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            } catch (Exception e) {
                // Any exception from the check or the sleep fails at once under the given label.
                throw new AssertionError(what, e);
            }
        }
        // Reached only on timeout.
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible. The extra idle
        // flushes work posted during those steps.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the screen that the given screen started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each intent can be read only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        // The failure names the class that was actually started.
        if (!intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Logs in through the login screen as the seeded user with coins. */
    protected Dblogin_Activity login() {
        Dblogin_Activity login = start(Dblogin_Activity.class, new Intent());
        ((TextView) login.findViewById(R.id.register_yzm2)).setText(MOBILE);
        ((TextView) login.findViewById(R.id.register_mm2)).setText(PASSWORD);
        // Clicking textView submits the form, and the wait covers the server round trip.
        login.findViewById(R.id.textView).performClick();
        waitFor("login", () -> App.isLogin());
        return login;
    }

    protected static TextView text(Activity activity, int id) {
        // Returns null if the id is absent, and throws ClassCastException if the view is not a
        // TextView.
        return (TextView) activity.findViewById(id);
    }

    /** Every text shown under the view, for checking what a screen says. */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Only the view's own visibility is checked, so a visible TextView inside a hidden group
        // is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            all.append(((TextView) view).getText()).append('\n');
        // Traversal is depth-first, so texts come in layout order, each followed by a newline.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
