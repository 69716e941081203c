/*
 * Exercises DownloadImage.loadImage, which reports either a BitmapDrawable or a failure through
 * DownloadImageListener, and also ImageFileCache. load stores whichever answer arrives in outcome
 * and returns it once set. A first load must write the picture under the URL's file name in the
 * given folder and register the bitmap in ImageCache, so a second load hands back that very
 * bitmap. A missing picture must fail without creating a file, and an undecodable file already at
 * the target path must make the load fail.
 */
package com.selnoza.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.selnoza.ShopTestBase;
import com.selnoza.util.FileUtil;
import com.selnoza.util.ImageCache;
import com.selnoza.util.ImageFileCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

public class DownloadImageTest extends ShopTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds either the BitmapDrawable from a success or the string "fail <url>"; it stays null
     * until a callback runs.
     */
    private Object outcome;

    private Object load(String url) {
        outcome = null;
        DownloadImage.loadImage(new DownloadImageListener() {
            public void onImageLoadSuccess(BitmapDrawable drawable, String url) { outcome = drawable; }
            public void onImageLoadFail(String url) { outcome = "fail " + url; }
        }, url, folder.getRoot().getPath());
        waitFor("image " + url, () -> outcome != null);
        return outcome;
    }

    @Test
    public void downloadsIntoTheFolderThenAnswersFromMemory() {
        // System.nanoTime() gives a name that no earlier run has put into ImageCache, so the first
        // load has to download.
        String url = server.baseUrl() + "/img/dl" + System.nanoTime() + ".png";
        Bitmap first = ((BitmapDrawable) load(url)).getBitmap();
        assertEquals(64, first.getWidth());
        // The substring keeps the leading slash, e.g. "/dl123.png". new File(folder, "/dl123.png")
        // still resolves inside the folder.
        assertTrue(new File(folder.getRoot(), url.substring(url.lastIndexOf('/'))).isFile());
        // assertSame rather than equals: the cache must hold the same Bitmap object that was
        // delivered.
        assertSame(first, ImageCache.getBitmap(url));
        // A second load returns that same object, so it is answered from memory rather than
        // decoded again.
        assertSame(first, ((BitmapDrawable) load(url)).getBitmap());
    }

    @Test
    public void missingPictureFailsLeavingNoFile() {
        String url = server.baseUrl() + "/img/none.jpg";
        assertEquals("fail " + url, load(url));
        assertEquals(0, folder.getRoot().list().length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real, so a broken file gives no bitmap
    public void brokenFileAtThePathFails() throws Exception {
        String url = server.baseUrl() + "/img/broken.png";
        // Three arbitrary bytes are placed where the download would land, so the loader finds a
        // file at the path that cannot be decoded.
        Files.write(new File(folder.getRoot(), "broken.png").toPath(), new byte[] {1, 2, 3});
        assertEquals("fail " + url, load(url));
    }

    @Test
    public void fileCacheKeepsAndReturnsTheBitmap() {
        ImageFileCache cache = new ImageFileCache();
        String key = "fc" + System.nanoTime() + ".jpg";
        // A fresh key keeps anything cached by earlier runs from answering this null check.
        assertNull(cache.getBitmap(key));
        assertTrue(cache.putBitmap(key, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
        // The file sits under FileUtil.getSDCachePath() and is named by the key exactly as given.
        assertEquals(new File(FileUtil.getSDCachePath(), key), cache.getFile(key));
        assertEquals(8, cache.getBitmap(key).getWidth());
    }
}
