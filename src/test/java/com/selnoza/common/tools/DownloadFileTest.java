/*
 * Exercises DownloadFile.loadFile against the shared test server. load starts a download into a
 * temporary folder and waits until a listener callback records an outcome string, which each test
 * compares with "ok <path>" or "fail <url>". A successful download must match, byte for byte, what
 * the server serves at the same URL. A missing file and a refused connection must both report
 * failure and leave the folder empty.
 */
package com.selnoza.common.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selnoza.ShopTestBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import stub.server.ShopServer;

public class DownloadFileTest extends ShopTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by whichever listener callback fires; null means no answer yet, and that is the
     * condition load waits on.
     */
    private String outcome;

    private void load(String url) {
        // Reset so that a value left by an earlier load in the same test can't satisfy the wait.
        outcome = null;
        DownloadFile.loadFile(new DownLoadFileListener() {
            public void onFileLoadSuccess(String filePath, String url) { outcome = "ok " + filePath; }
            public void onFileLoadFail(String url) { outcome = "fail " + url; }
        }, url, folder.getRoot().getPath());
        waitFor(url, () -> outcome != null);
    }

    @Test
    public void downloadWritesTheFile() throws Exception {
        String url = server.baseUrl() + "/download/app.apk";
        load(url);
        File file = new File(folder.getRoot(), "app.apk");
        assertEquals("ok " + file.getPath(), outcome);
        try (InputStream in = new URL(url).openStream()) {
            // The expected bytes are fetched again from the same URL rather than written into the
            // test, so the check holds for whatever the server serves.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void missingFileOrRefusedConnectionFailsLeavingNoFile() throws Exception {
        String missing = server.baseUrl() + "/download/old.apk";
        load(missing);
        assertEquals("fail " + missing, outcome);
        int port;
        // Binding port 0 takes a free port from the OS. Closing the socket at once leaves a port
        // with no listener, which the request below is sent to.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(ShopServer.HOST))) {
            port = socket.getLocalPort();
        }
        String refused = "http://" + ShopServer.HOST + ":" + port + "/app.apk";
        load(refused);
        assertEquals("fail " + refused, outcome);
        // Checked only after both failures, so neither the 404 nor the refused connection may
        // leave a partial file behind.
        assertEquals(0, folder.getRoot().list().length);
    }
}
