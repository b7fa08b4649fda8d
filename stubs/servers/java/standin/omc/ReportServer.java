/*
 * Stand-in for the OMC report server and the public IP look-up that the reporter asks (tests and the start
 * example only), on 127.0.0.1. A small working replacement:
 * - POST <url>/report/v2/{startup,update,crash,feedback}?timestamp&nonce&hmac with the reporter's JSON body: the hmac
 *   (HmacSHA256 of timestamp+nonce under MessageUtil.HMAC_KEY) and the fields that API needs are checked, the
 *   report is kept, and the answer is {"resultCode":"0"}; else resultCode "401" (hmac) or "2" (a field missing).
 *   GET of the same path lists what was kept.
 * - GET <url>/json/ answers as the public IP service does for the caller's address: a loopback or private address
 *   is a reserved range ("status":"fail", "query":address); GET <url>/ip answers {"ip":address}.
 */
package standin.omc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torsazo.omc.report.util.MessageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ReportServer {
    public static final String REPORT_PATH = "/report/v2/";
    private static final Map<String, String[]> NEEDED = new HashMap<>();

    static {
        NEEDED.put("startup", new String[]{"installTime", "lastOnlineTime", "lastStartupTime"});
        NEEDED.put("update", new String[]{"installTime", "updateTime", "lastVersionName"});
        NEEDED.put("crash", new String[]{"time", "errorReqUrl", "errorType", "crashClientInfo", "crashServerInfo", "isRealTime"});
        NEEDED.put("feedback", new String[]{"feedbackType", "suggestion"});
    }

    private final Map<String, List<JsonObject>> kept = new HashMap<>();
    private HttpServer http;

    private ReportServer() {
    }

    /** Starts a new server on a free loopback port. */
    public static ReportServer start() {
        ReportServer server = new ReportServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("report stand-in cannot listen", e);
        }
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "report-standin");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        return server;
    }

    public static void main(String[] args) {
        ReportServer server = start();
        System.out.println("report base URL: " + server.reportUrl());
        System.out.println("IP look-up: " + server.url() + "/json/ and " + server.url() + "/ip; Ctrl-C stops it");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The value for ReportParameter.setBaseUrl. */
    public String reportUrl() {
        return url() + REPORT_PATH;
    }

    public void stop() {
        http.stop(0);
    }

    /** Reports kept for one API, oldest first. */
    public synchronized List<JsonObject> reports(String api) {
        return new ArrayList<>(kept.getOrDefault(api, Collections.emptyList()));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String caller = ex.getRemoteAddress().getAddress().getHostAddress();
        JsonObject reply = new JsonObject();
        int status = 200;
        if (path.equals("/ip")) {
            reply.addProperty("ip", caller);
        } else if (path.startsWith("/json")) {
            InetAddress address = ex.getRemoteAddress().getAddress();
            // no location data here: every address this server can see is a reserved one
            reply.addProperty("status", "fail");
            reply.addProperty("message", address.isLoopbackAddress() || address.isSiteLocalAddress()
                    || address.isLinkLocalAddress() ? "reserved range" : "no location data");
            reply.addProperty("query", caller);
        } else if (path.startsWith(REPORT_PATH) && NEEDED.containsKey(path.substring(REPORT_PATH.length()))) {
            String api = path.substring(REPORT_PATH.length());
            if ("GET".equals(ex.getRequestMethod())) {
                JsonArray list = new JsonArray();
                reports(api).forEach(list::add);
                send(ex, 200, list);
                return;
            }
            report(api, ex, reply);
        } else {
            status = 404;
            reply.addProperty("resultCode", "404");
            reply.addProperty("message", "no such service: " + path);
        }
        send(ex, status, reply);
    }

    private void report(String api, HttpExchange ex, JsonObject reply) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String hmac = hmac(query.getOrDefault("timestamp", "") + query.getOrDefault("nonce", ""));
        if (query.get("timestamp") == null || query.get("nonce") == null || !hmac.equals(query.get("hmac"))) {
            reply.addProperty("resultCode", "401");
            reply.addProperty("message", "bad hmac");
            return;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            reply.addProperty("resultCode", "2");
            reply.addProperty("message", "body is not a JSON object");
            return;
        }
        JsonElement param = body.get("privateParam");
        String missing = body.has("deviceId") && body.has("versionName") && param != null && param.isJsonObject()
                ? null : "deviceId, versionName, privateParam";
        for (String key : NEEDED.get(api)) {
            if (missing == null && !param.getAsJsonObject().has(key)) {
                missing = key;
            }
        }
        if (missing != null) {
            reply.addProperty("resultCode", "2");
            reply.addProperty("message", missing + " is required");
            return;
        }
        synchronized (this) {
            kept.computeIfAbsent(api, k -> new ArrayList<>()).add(body);
        }
        reply.addProperty("resultCode", "0");
        reply.addProperty("message", "ok");
    }

    private static String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(MessageUtil.HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
