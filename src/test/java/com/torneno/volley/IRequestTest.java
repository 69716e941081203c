/*
 * Exercises IRequest.get, which fetches a URL with Volley, parses the JSON into the given class
 * and reports to a RequestJsonListener. The first test sends a GetDuoBao request, built by
 * HttpUtil.getUrl from a method name and JSON fields, to the shared server and expects a filled
 * AdvertInfoResult. The second test uses a local server. A 500 carrying valid JSON must reach
 * requestError as a ServerError, and an HTML page sent with 200 must arrive as a ParseError.
 * Called with a FragmentActivity and a message, get also shows a fragment tagged "progress", which
 * must be gone once the error arrives.
 */
package com.torneno.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.selnoza.ShopTestBase;
import com.selnoza.entity.AdvertInfoResult;
import com.selnoza.util.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.server.ShopServer;

public class IRequestTest extends ShopTestBase {
    /**
     * Holds each response or VolleyError in arrival order; the waits count its size.
     */
    private final List<Object> answers = new ArrayList<>();

    private final RequestJsonListener<AdvertInfoResult> listener = new RequestJsonListener<AdvertInfoResult>() {
        public void requestSuccess(AdvertInfoResult response) { answers.add(response); }
        public void requestError(VolleyError error) { answers.add(error); }
    };

    @Test
    public void signedGetDuoBaoComesBackParsed() {
        IRequest.get(RuntimeEnvironment.getApplication(),
                HttpUtil.getUrl("GetDuoBao", "\"Type\":1,\"pageIndex\":0,\"pageSize\":6"), AdvertInfoResult.class, listener);
        waitFor("GetDuoBao", () -> !answers.isEmpty());
        AdvertInfoResult result = (AdvertInfoResult) answers.get(0);
        assertEquals("0", result.Error.ErrorCode);
        assertFalse(result.Result.isEmpty());
        assertNotNull(result.Result.get(0).g_name);
        assertFalse(result.Result_s.isEmpty());
        // userNum comes back as text and must parse to a positive number.
        assertTrue(Integer.parseInt(result.userNum) > 0);
    }

    @Test
    public void errorStatusAndNonJsonReachRequestErrorAndCloseTheProgress() throws Exception {
        HttpServer local = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ShopServer.HOST), 0), 0);
        local.createContext("/", ex -> {
            boolean down = ex.getRequestURI().getPath().equals("/down");
            // The 500 body is valid JSON with ErrorCode 0, so only the status can turn it into an
            // error.
            byte[] body = (down ? "{\"Error\":{\"ErrorCode\":\"0\"}}" : "<html>维护中</html>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(down ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        local.start();
        try {
            String base = "http://" + ShopServer.HOST + ":" + local.getAddress().getPort();
            IRequest.get(RuntimeEnvironment.getApplication(), base + "/down", AdvertInfoResult.class, listener);
            waitFor("500", () -> answers.size() == 1);
            assertTrue(String.valueOf(answers.get(0)), answers.get(0) instanceof ServerError);

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            IRequest.get(activity, base + "/page", AdvertInfoResult.class, "加载中", listener);
            // Runs the pending fragment transaction so that the progress fragment can be found at
            // once.
            activity.getSupportFragmentManager().executePendingTransactions();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("progress"));
            // The wait covers both the error and the removal of the progress fragment, because the
            // test does not rely on either coming first.
            waitFor("html page", () -> answers.size() == 2
                    && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
            assertTrue(String.valueOf(answers.get(1)), answers.get(1) instanceof ParseError);
        } finally {
            local.stop(0);
        }
    }
}
