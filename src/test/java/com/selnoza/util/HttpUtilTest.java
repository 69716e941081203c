/*
 * Runs HttpUtil.get and post against a local JDK HttpServer. The server echoes the request body,
 * or answers "ok" when the body is empty, and always replies without a Content-Length, so the
 * reply comes chunked. post must encode the Chinese form value so that URL-decoding the echo as
 * UTF-8 gives back detail=晒单内容.
 */
package com.selnoza.util;

import static org.junit.Assert.assertEquals;

import com.selnoza.ShopTestBase;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;

import stub.server.ShopServer;

public class HttpUtilTest extends ShopTestBase {

    @Test
    public void chineseFormIsSentAsUtf8AndAChunkedAnswerIsRead() throws Exception {
        // Port 0 picks a free port on ShopServer.HOST, and backlog 0 leaves the system default.
        HttpServer local = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ShopServer.HOST), 0), 0);
        local.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, 0); // no length: the answer comes chunked
            ex.getResponseBody().write(body.length == 0 ? "ok".getBytes() : body);
            ex.close();
        });
        local.start();
        try {
            String url = "http://" + ShopServer.HOST + ":" + local.getAddress().getPort() + "/";
            assertEquals("ok", HttpUtil.get(url));
            String sent = HttpUtil.post(url, Collections.singletonList(new BasicNameValuePair("detail", "晒单内容")));
            // The echo is the encoded form body, so it is URL-decoded before being compared.
            assertEquals("detail=晒单内容", URLDecoder.decode(sent, "UTF-8"));
        } finally {
            local.stop(0);
        }
    }
}
