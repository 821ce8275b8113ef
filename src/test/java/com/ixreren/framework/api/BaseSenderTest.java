/*
 * Before each test, starts a JDK HttpServer on a free loopback port that records each request's
 * path and body. A path ending in /ok gets a code 0 answer with praiseNum 3; any other path gets
 * code -2 with a message. TestSender points a request at that server, registers a ViewCallback on
 * Bus that appends to events, and calls postResult. Each test then pumps the main looper until two
 * events arrive and compares what was recorded.
 */
package com.ixreren.framework.api;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A sender's request goes out over OkGo, and its parsed answer reaches the screen through Bus. */
@RunWith(RobolectricTestRunner.class)
public class BaseSenderTest {

    /**
     * A new server per test; stopServer shuts it down.
     */
    private HttpServer server;
    /**
     * Appended to from the server's handler threads, hence the synchronized add.
     */
    private final List<String> posted = new ArrayList<>();
    /**
     * Appended to by the callbacks, which run when the main looper is idled.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getUrl reads back. A backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads the whole body in 1024-byte chunks until read returns -1.
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                synchronized (posted) {
                    // Each entry is the path, one space, then the raw body, such as
                    // "/api/Praise/ok {...}".
                    posted.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
                }
            }
            String answer = exchange.getRequestURI().getPath().endsWith("/ok")
                    ? "{\"code\":0,\"data\":{\"praiseNum\":3}}"
                    : "{\"code\":-2,\"message\":\"no such game\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The declared length must equal the UTF-8 byte count and be sent before the body is
            // written.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void successAnswerReachesTheViewParsed() throws Exception {
        new TestSender().send("Praise/ok");

        // Two events: one for the start and one for the outcome.
        awaitEvents(2);
        assertEquals(Arrays.asList("start", "success:0:3"), events);
        // The sender wraps the parameters in a JSON object with an empty head and the gameId 7
        // under body.
        assertEquals(Arrays.asList("/api/Praise/ok {\"head\":{},\"body\":{\"gameId\":7}}"), posted);
    }

    @Test
    public void errorCodeReachesTheViewAsFailureWithItsMessage() throws Exception {
        new TestSender().send("Praise/fail");

        awaitEvents(2);
        // A nonzero code ends in onFailed, carrying the server's message text.
        assertEquals(Arrays.asList("start", "failed:-2:no such game"), events);
    }

    /**
     * Tries at most 500 rounds of 10 ms, so about five seconds. Idling the main looper each round
     * runs the callbacks posted there. On timeout it returns quietly, and the assertions report
     * the shortfall.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Extends BaseSender to reach postResult.
     */
    private class TestSender extends BaseSender {

        void send(final String action) {
            BaseRequest request = new BaseRequest(true) {
                @Override
                public String getUrl() {
                    // Built from the port the server actually got, since it changes between runs.
                    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/" + action;
                }

                @Override
                public String getCacheKey() {
                    return action;
                }
            };
            request.params.putBody("gameId", 7);
            // The same ResultModel is passed to Bus.register and to postResult.
            ResultModel result = new ResultModel(request);
            // The callback is registered under this sender before postResult runs.
            Bus.register(this, new BusinessExchangeModel.Builder(result).addCallback(new ViewCallback() {
                @Override
                public void onStart(ResultModel m) {
                    events.add("start");
                }

                @Override
                public void onSuccess(ResultModel m) {
                    // Reads praiseNum out of the raw response JSON, giving for example
                    // "success:0:3".
                    events.add("success:" + m.code + ":" + m.response.optJSONObject("data").optInt("praiseNum"));
                }

                @Override
                public void onFailed(ResultModel m) {
                    events.add("failed:" + m.code + ":" + m.message);
                }

                @Override
                public void onCancel(ResultModel m) {
                    events.add("cancel");
                }
            }).build());
            // Both hooks return true, so neither a success nor a failure is held back from the
            // callbacks.
            postResult(this, request, new SenderCallBack() {
                @Override
                public boolean shouldPostSuccess(ResultModel successResult) {
                    return true;
                }

                @Override
                public boolean shouldPostFailure(ResultModel failedResult) {
                    return true;
                }
            }, result);
        }
    }
}
