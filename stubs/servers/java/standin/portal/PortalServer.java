/*
 * Stand-in for the operator's portal server, which cannot be had here (tests and the start example only).
 * A small working replacement on 127.0.0.1: POST <url>/PortalServer-App/new/<code> (form, JSON body or GET query)
 * is answered {"status":"0","errorMessage":"","data":{...}} by the handler registered for <code>, over the data
 * files in stubs/servers/portal; a PortalError gives its status and message. Paths outside /PortalServer-App/new/
 * (the family endpoints at snsServerUrl = <url>/, "omc/...") use the path itself as the code; /img/<name>.png
 * serves a small solid placeholder picture; /media/<path> (the play and download URLs) serves bytes that follow from
 * the path, with Range requests answered in part; /pay/buzz/payquerymgr/ is the Fujian pay service's account query.
 */
package standin.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class PortalServer {
    /** Holds the running instance's base URL, seen by every class loader of the JVM. */
    public static final String URL_PROPERTY = "standin.portal.url";
    /** Folder of the data files; default stubs/servers/portal under the working directory. */
    public static final String DATA_PROPERTY = "standin.portal.data";
    /** Key of the form map that holds a request's raw JSON body, when it has one. */
    public static final String BODY = "_body";
    public static final String PORTAL_HEAD = "/PortalServer-App/new/";
    /** The common fields HttpBasePortalParamHeader adds to every request. */
    public static final Set<String> HEADER = Set.of("ptype", "plocation", "puser", "ptoken", "pversion", "pserverAddress",
            "pserialNumber", "pkv", "ptn", "hmac", "timestamp", "nonce");
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Size of what a /media/ URL serves. */
    public static final int MEDIA_SIZE = 256 * 1024;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([A-Za-z0-9_.]+)(\\|[^}]*)?}");
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpServer http;

    private PortalServer() {
    }

    /** Starts the server once per JVM and returns its base URL "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        String running = System.getProperty(URL_PROPERTY);
        if (running != null) {
            return running;
        }
        PortalServer server = new PortalServer();
        SystemHandlers.registerAll(server);
        UserHandlers.registerAll(server);
        CloudHandlers.registerAll(server);
        ContentHandlers.registerAll(server);
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("portal stand-in cannot listen", e);
        }
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-standin");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        String url = "http://127.0.0.1:" + server.http.getAddress().getPort();
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static void main(String[] args) {
        System.out.println(start());
        System.out.println("portal stand-in running; Ctrl-C stops it");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void register(String code, Handler handler) {
        handlers.put(code, handler);
    }

    /** Absolute URL of a path on the running stand-in, e.g. url("/img/poster1.png"). */
    public static String url(String path) {
        return start() + path;
    }

    /** URL of a placeholder picture; the name picks its colour. */
    public static String image(String name) {
        return url("/img/" + name + ".png");
    }

    /** Serves bytes at url("/file/" + name), with Range requests for resumed downloads. */
    public static void putFile(String name, byte[] bytes) {
        FILES.put(name, bytes);
    }

    /** Reads a data file of stubs/servers/portal as JSON. */
    public static JsonObject readData(String fileName) {
        Path file = Paths.get(System.getProperty(DATA_PROPERTY, "stubs/servers/portal"), fileName);
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("portal stand-in data missing: " + file.toAbsolutePath(), e);
        }
    }

    /**
     * A copy of data with "{base}" replaced by this server's URL and "{name}" or "{name|default}" by the System
     * property name (the address of another stand-in); a value whose property is unset and has no default is left
     * out (null at the top).
     */
    public static JsonElement expand(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                JsonElement v = expand(e.getValue());
                if (v != null) {
                    copy.add(e.getKey(), v);
                }
            }
            return copy;
        }
        if (data.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : data.getAsJsonArray()) {
                JsonElement v = expand(e);
                if (v != null) {
                    copy.add(v);
                }
            }
            return copy;
        }
        if (!data.getAsJsonPrimitive().isString()) {
            return data;
        }
        Matcher m = PLACEHOLDER.matcher(data.getAsString());
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String v = "base".equals(m.group(1)) ? start()
                    : System.getProperty(m.group(1), m.group(2) == null ? null : m.group(2).substring(1));
            if (v == null) {
                return null;
            }
            m.appendReplacement(out, Matcher.quoteReplacement(v));
        }
        m.appendTail(out);
        return new JsonPrimitive(out.toString());
    }

    /** A form value, or def when it is absent or empty. */
    public static String arg(Map<String, String> form, String key, String def) {
        String v = form.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    /** A form value that must be there, else status "1". */
    public static String need(Map<String, String> form, String key) throws PortalError {
        String v = form.get(key);
        if (v == null || v.isEmpty()) {
            throw new PortalError("1", key + " is required");
        }
        return v;
    }

    /** The portal's time format, yyyyMMddHHmmss. */
    public static String time(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
                return;
            }
            if (path.startsWith("/file/")) {
                sendFile(ex, FILES.get(path.substring(6)));
                return;
            }
            if (path.startsWith("/media/")) {
                sendFile(ex, media(path));
                return;
            }
            if (path.startsWith("/pages/") && !path.contains("..")) {
                Path page = Paths.get(System.getProperty(DATA_PROPERTY, "stubs/servers/portal"), path.substring(1));
                if (Files.isRegularFile(page)) {
                    send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(page));
                    return;
                }
            }
            if (path.startsWith("/pay/buzz/payquerymgr/")) {
                send(ex, 200, "application/json; charset=GBK", GSON.toJson(UserHandlers.fujianAccount(path, form(ex)))
                        .getBytes("GBK"));
                return;
            }
            String code = path.startsWith(PORTAL_HEAD) ? path.substring(PORTAL_HEAD.length()) : path.substring(1);
            Handler handler = handlers.get(code);
            Map<String, Object> reply = new LinkedHashMap<>();
            int httpStatus = 200;
            if (handler == null) {
                httpStatus = 404;
                reply.put("status", "404");
                reply.put("errorMessage", "no such service: " + code);
            } else {
                try {
                    Object data = handler.handle(form(ex));
                    reply.put("status", "0");
                    reply.put("errorMessage", "");
                    reply.put("data", data == null ? new JsonObject() : data);
                } catch (PortalError e) {
                    reply.put("status", e.status);
                    reply.put("errorMessage", e.getMessage());
                }
            }
            send(ex, httpStatus, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Query pairs, then form pairs; a JSON object body adds its top-level keys (nested values as JSON text). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        decodePairs(ex.getRequestURI().getRawQuery(), form);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{") || body.startsWith("[")) {
            form.put(BODY, body);
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    form.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            decodePairs(body, form);
        }
        return form;
    }

    private static void decodePairs(String pairs, Map<String, String> into) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendFile(HttpExchange ex, byte[] file) throws IOException {
        if (file == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.matches("bytes=\\d+-\\d*");
        int from = partial ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
        if (from >= file.length && partial) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        if (partial) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, partial ? 206 : 200, "application/octet-stream", Arrays.copyOfRange(file, from, file.length));
    }

    /** The bytes of a play or download URL: MEDIA_SIZE bytes that follow from the path, the same on every request. */
    public static byte[] media(String path) {
        byte[] bytes = new byte[MEDIA_SIZE];
        new java.util.Random(path.hashCode()).nextBytes(bytes);
        return bytes;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG of one colour picked from the name. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
