/*
 * Runs the app from its welcome screen, renders the home screen into a PNG and prints its texts,
 * without asserting anything. Native graphics mode and a fixed 360×640 dp xhdpi configuration make
 * the drawn bitmap a real picture of a known size. The only waits are for the main screen to start
 * and for the home list to fill, followed by a fixed settling period before drawing.
 */
package com.selnoza.aliduobao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.selnoza.ShopTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README: mvn -B test -Dtest=StartApp): starts the app from its launcher against
 * the stand-in server, waits for the home tab, writes target/start-screen.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        ZnWelcomeActivity welcome = start(ZnWelcomeActivity.class, new Intent());
        // The welcome screen hands over to the main screen asynchronously, so the test waits for
        // that started intent.
        waitFor("the main screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        ZnMainActivity main = next(welcome, ZnMainActivity.class);
        ListView rows = ((PullToRefreshPinnedSectionListView) main.findViewById(R.id.list)).getRefreshableView();
        // The home tab counts as loaded once its adapter has more than two rows.
        waitFor("the home tab", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // For 1.5 s the main looper is idled every 50 ms, so work posted during that time also
        // runs before the screen is drawn.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the qualifiers fix.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // Creates target/ when it is missing, so the output stream can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== The main screen (" + png + "):\n" + texts(screen));
    }
}
