package com.ixreren.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the program's backend, a whole content server that nothing serves: it answers every
 * Module/action that the app's senders post (POST base/api/Module/action, and base/order/,
 * coupons/, product/ and log/ with the action in head.action or at top level), stores uploads
 * (POST base/upload/action.do, multipart, answered with base/files/name and served on GET) and
 * shows a plain page for each web address (GET base/h5/...). Pictures and clips named by the data
 * (GET base/img/..., base/video/..., base/apk/...) are small placeholders. Every answer is computed from the
 * request and from the small data set that stubs/server/data holds, loaded at start; writes change
 * that in-memory store only. Plain JDK HTTP server on 127.0.0.1, compiled in test scope.
 */
public final class StubServer {

    /** One backend action: returns the answer's "data", or throws {@link Fail}. */
    interface Action {
        Object run(Req r) throws Exception;
    }

    /** A failed action: answered as {"code":code,"message":message}, with data when there is some. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    static Fail fail(String message) {
        return new Fail(-2, message);
    }

    /** The actions by "Module/action"; one name may list several, separated by commas. */
    static final class Table {
        final Map<String, Action> map = new HashMap<>();

        void on(String names, Action action) {
            for (String name : names.split(",")) {
                map.put(name.trim(), action);
            }
        }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPomLkKK2IYWhIAzdxywZbJGIUAAAAASUVORK5CYII=");

    private final HttpServer http;
    private final String base;
    private volatile Store store;
    private final Table table = new Table();
    private final File uploads;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(new File("stubs/server/data"), base);
        uploads = Files.createTempDirectory("stubserver-files").toFile();
        BaseActions.register(table);
        GameActions.register(table);
        UserActions.register(table);
        CardActions.register(table);
        ShopActions.register(table);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free loopback port. */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return base;
    }

    /** Drops every write since the start: the data of stubs/server/data again, as a new test expects. */
    public void reset() {
        try {
            store = new Store(new File("stubs/server/data"), base);
        } catch (IOException e) {
            throw new IllegalStateException("stub server data did not load", e);
        }
    }

    /** The validation code last issued to this phone (it is also printed), or null. */
    public String validationCode(String phone) {
        return store.codes.get(phone);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String action = "-";
        int code = 200;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(method)) {
                code = serveGet(ex, path);
                return;
            }
            if (path.startsWith("/upload/")) {
                action = path.substring(8).replace(".do", "");
                code = upload(ex, body);
                return;
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JSONObject raw = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
            String[] parts = path.replaceAll("^/+|/+$", "").split("/");
            String module = parts.length > 1 && "api".equals(parts[0]) ? parts[1] : parts[0];
            JSONObject head = raw.get("head") instanceof JSONObject ? raw.getJSONObject("head") : new JSONObject();
            action = parts.length > 2 && "api".equals(parts[0]) ? parts[2]
                    : head.containsKey("action") ? head.getString("action") : raw.getString("action");
            action = module + "/" + action;
            Action a = table.map.get(action);
            JSONObject answer;
            try {
                if (a == null) {
                    throw new Fail(404, "unknown action " + action);
                }
                Object data = a.run(new Req(store, raw, head));
                answer = Json.o("code", 0, "data", data == null ? new JSONObject() : data);
            } catch (Fail f) {
                answer = Json.o("code", f.code, "message", f.getMessage(), "msg", f.getMessage(), "data", f.data);
            } catch (Exception e) {
                e.printStackTrace();
                answer = Json.o("code", -2, "message", "server error: " + e, "msg", "server error: " + e);
            }
            code = answer.getIntValue("code");
            // Non-ASCII text goes out escaped (BrowserCompatible), so the answer reads the same whatever charset
            // the app decodes it with.
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect,
                    SerializerFeature.BrowserCompatible).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            System.out.println("[stub] " + method + " " + path + " " + action + " " + code);
            ex.close();
        }
    }

    private int serveGet(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/files/")) {
            File f = new File(uploads, new File(path.substring(7)).getName());
            if (f.isFile()) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                return 200;
            }
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", PNG);
            return 200;
        } else if (path.startsWith("/apk/")) {
            send(ex, 200, "application/vnd.android.package-archive", ("placeholder package " + path).getBytes(StandardCharsets.UTF_8));
            return 200;
        } else if (path.startsWith("/video/")) {
            send(ex, 200, "video/mp4", ("placeholder clip " + path).getBytes(StandardCharsets.UTF_8));
            return 200;
        } else if (path.startsWith("/h5/")) {
            String title = store.pageTitle(path.substring(4));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>" + path + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return 200;
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return 404;
    }

    /** Stores the multipart part that carries a file name and answers its URL. */
    private int upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        int at = latin.indexOf("filename=\"");
        int b = type.indexOf("boundary=");
        JSONObject answer;
        if (at < 0 || b < 0) {
            answer = Json.o("code", -2, "message", "no file", "msg", "no file");
        } else {
            String boundary = "\r\n--" + type.substring(b + 9).replace("\"", "");
            String name = latin.substring(at + 10, latin.indexOf('"', at + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
            int start = latin.indexOf("\r\n\r\n", at) + 4;
            int end = latin.indexOf(boundary, start);
            name = store.nextId() + "-" + name;
            Files.write(new File(uploads, name).toPath(), Arrays.copyOfRange(body, start, end < 0 ? body.length : end));
            answer = Json.o("code", 0, "data", base + "files/" + name);
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        return answer.getIntValue("code");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
