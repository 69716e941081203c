/*
 * Drives WSOGetLastestSoft's version check from start to finish. check points SystemEnv at a host,
 * attaches a SilenceMessageHandler wrapped in a SimpleHandler whose four callbacks append to
 * calls, starts getSoftInfo and waits for one new entry. Against the shared server the check must
 * succeed and deliver the version and download URL set through setLatestVersion. It must also post
 * message 2 to ZnWelcomeActivity.handler and store a "kefu" value. Against a local SOAP server, a
 * fault and an error code must each reach doServerError, and the same server must reach doIOError
 * once it is stopped.
 */
package com.selnoza.webservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnoza.ShopTestBase;
import com.selnoza.aliduobao.ZnWelcomeActivity;
import com.selnoza.common.handler.SilenceMessageHandler;
import com.selnoza.common.handler.SimpleHandler;
import com.selnoza.sys.SystemEnv;
import com.sun.net.httpserver.HttpServer;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.ShopServer;

public class WSOGetLastestSoftTest extends ShopTestBase {
    /**
     * Shared across the checks in one test, so the last test can assert the whole sequence of
     * callbacks.
     */
    private final List<String> calls = new ArrayList<>();
    private WSOGetLastestSoft.LastestSoftResponse answer;
    private boolean handedToWelcome;

    /** Runs the version check against host, as ZnWelcomeActivity wires it, and records the callbacks. */
    private void check(String host) {
        SystemEnv.setHost(host);
        final WSOGetLastestSoft wso = new WSOGetLastestSoft();
        wso.setHandler(new SimpleHandler(new SilenceMessageHandler(null, wso) {
            protected void doSuccess(WSOResponse<?> result) {
                calls.add("success");
                answer = wso.getAPKResult();
                // The version list goes to the welcome screen as message 2; no welcome screen runs here.
                handedToWelcome = ZnWelcomeActivity.handler.hasMessages(2);
                // Removed so that the queued message is not left on the shared handler for later
                // tests.
                ZnWelcomeActivity.handler.removeMessages(2);
            }
            protected void doIOError() { calls.add("io"); }
            protected void doServerError(String message) { calls.add("server " + message); }
            protected void doError(String message) { calls.add("error"); }
        }));
        // Waiting for the size to grow past its value before the call, rather than for any entry
        // at all, lets check run several times in one test.
        int before = calls.size();
        wso.getSoftInfo();
        waitFor("version check at " + host, () -> calls.size() > before);
    }

    /** Later tests in this JVM reach the SOAP side through the static URL: point it back at the server. */
    @After
    public void restoreSoapUrl() {
        SystemEnv.setHost(server.baseUrl() + "/");
    }

    @Test
    public void versionCheckReachesDoSuccess() {
        server.setLatestVersion(7);
        check(server.baseUrl());
        assertEquals(Arrays.asList("success"), calls);
        assertEquals(7, answer.Result.get(0).getVersion());
        assertEquals(server.baseUrl() + "/download/app.apk", answer.Result.get(0).getUrl());
        assertTrue(handedToWelcome);
        // A successful check also saved a value under the "kefu" key in shared preferences.
        assertTrue(SharedPreferencesUtils.getValue("kefu", "").contains("400-800-8888"));
    }

    @Test
    public void faultsRefusalAndErrorCodesReachTheirCallbacks() throws Exception {
        HttpServer local = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ShopServer.HOST), 0), 0);
        local.createContext("/", ex -> {
            // Paths under /fault/ get a SOAP Fault. Any other path gets a normal response whose
            // JSON carries ErrorCode "1" with the message 服务暂停.
            String inner = ex.getRequestURI().getPath().startsWith("/fault/")
                    ? "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>boom</faultstring></soap:Fault>"
                    : "<GetLastestSoftResponse xmlns=\"http://tempuri.org/\"><GetLastestSoftResult>"
                    + "{\"Error\":{\"ErrorCode\":\"1\",\"ErrorMessage\":\"服务暂停\"}}</GetLastestSoftResult></GetLastestSoftResponse>";
            byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
                    + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + inner
                    + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            ex.getRequestBody().readAllBytes();
            // Faults go out with status 500, as SOAP 1.1 over HTTP uses. Other replies get 200 and
            // an exact Content-Length.
            ex.sendResponseHeaders(inner.startsWith("<soap:Fault>") ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        local.start();
        String host = "http://" + ShopServer.HOST + ":" + local.getAddress().getPort();
        try {
            // The fault's faultstring is not passed on, so this check yields "server null".
            check(host + "/fault/");
            // /stopped is only a path here; the handler answers it with ErrorCode 1, which gives
            // "server 服务暂停".
            check(host + "/stopped");
        } finally {
            local.stop(0);
        }
        // After stop(0) the same host refuses connections, so this check ends in doIOError.
        check(host + "/");
        assertEquals(Arrays.asList("server null", "server 服务暂停", "io"), calls);
    }
}
