/*
 * Runs UploadFileTask against a local HttpServer and records which listener callback each upload
 * reaches. upload() builds a multipart body of one text part and one 20000-byte picture part,
 * starts the task and waits until outcomes grows, so uploads run one at a time and in order. The
 * server answers each request with the byte count it read. The path picks the status: 200 for
 * /post, otherwise the number in the path. So 200 maps to onSuccess with the raw text, 500 to
 * onServerError, 404 to onLocalError, and a stopped server to onNetworkError.
 */
package com.selnoza.common.task;

import static org.junit.Assert.assertEquals;

import com.selnoza.ShopTestBase;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.ShopServer;

public class UploadFileTaskTest extends ShopTestBase {
    /**
     * Shared across uploads; each finished upload appends exactly one entry.
     */
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Last progress value reported; a completed upload leaves 100.
     */
    private int lastProgress;

    /** Uploads a text and a picture part to url and waits for the outcome; returns the size sent. */
    private long upload(String url) throws Exception {
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("detail", new StringBody("晒单内容", StandardCharsets.UTF_8));
        entity.addPart("img0", new ByteArrayBody(new byte[20000], "a.jpg"));
        // The size before the upload lets the wait detect this upload's own outcome.
        int before = outcomes.size();
        new UploadFileTask(url, entity, new SimpleTaskListener(RuntimeEnvironment.getApplication()) {
            protected void onSuccess(TaskResult.TaskResultItem result, Object tag) { outcomes.add(result.getRawResult()); }
            protected void onServerError(Object tag) { outcomes.add("server"); }
            protected void onNetworkError(Object tag) { outcomes.add("network"); }
            protected void onLocalError(Integer code, String message, Object tag) { outcomes.add("local"); }
            protected void onProgress(Integer progress, Object tag) { lastProgress = progress; }
        }).execute();
        waitFor(url, () -> outcomes.size() > before);
        // The entity's length is what the server should count, so it is returned for checking the
        // success text.
        return entity.getContentLength();
    }

    @Test
    public void answerTextReachesOnSuccessAndStatusesMapToTheirCallbacks() throws Exception {
        // Binds to ShopServer.HOST with port 0, so the OS picks a free port.
        HttpServer local = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ShopServer.HOST), 0), 0);
        local.createContext("/", ex -> {
            int length = ex.getRequestBody().readAllBytes().length;
            String path = ex.getRequestURI().getPath();
            byte[] body = ("收到" + length).getBytes(StandardCharsets.UTF_8);
            // For /500 the status is 500 and for /404 it is 404; substring(1) drops the leading
            // slash.
            ex.sendResponseHeaders(path.equals("/post") ? 200 : Integer.parseInt(path.substring(1)), body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        local.start();
        String base = "http://" + ShopServer.HOST + ":" + local.getAddress().getPort();
        long size;
        try {
            size = upload(base + "/post");
            assertEquals(100, lastProgress);
            upload(base + "/500");
            upload(base + "/404");
        } finally {
            local.stop(0);
        }
        // With the server stopped, the same URL cannot connect, which yields the network error.
        upload(base + "/post");
        // The success entry is the server's text carrying the multipart length, which shows the
        // whole body arrived.
        assertEquals(Arrays.asList("收到" + size, "server", "local", "network"), outcomes);
    }
}
