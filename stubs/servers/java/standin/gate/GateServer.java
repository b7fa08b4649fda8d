/*
 * The internet gate (HttpTool): a server that commands other machines, so a plain stand-in on 127.0.0.1.
 * Every request must carry ?signature=SHA1(token+timestamp+nonce)&timestamp&nonce (token: the placeholder that
 * HttpTool holds), else errcode 40001. Set-top boxes are added by card number with the captcha their QR code shows.
 * POST /mobile/match {captcha,deviceid} pairs the phone with box `cardno` under a new key ({result:success,key});
 * an empty captcha only confirms an existing pairing; a wrong card or captcha answers errcode 42001.
 * POST /mobile/unmatch and /mobile/msg need the pairing (else 42002) and hmac=SHA1(key+timestamp+message)
 * (else 40002); msg hands the Base64 frame to the box's UDP address and answers its reply frame (none: 42006).
 * POST /media/find {media:[{hash}]} tells which hashes were uploaded; POST /media/upload?hash= keeps the hash and
 * answers the media path.
 */
package standin.gate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GateServer {

    /** The gate token: the placeholder HttpTool signs with. */
    public static final String TOKEN = "YOUR_GATE_TOKEN";

    private final HttpServer server;
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, InetSocketAddress> boxes = new ConcurrentHashMap<>();
    /** Pairings: "cardno/deviceid" to key. */
    public final Map<String, String> pairings = new ConcurrentHashMap<>();
    /** Hashes of uploaded media. */
    public final Set<String> media = ConcurrentHashMap.newKeySet();

    private GateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GateServer start() throws IOException {
        return new GateServer();
    }

    /** The base URL for HttpTool's gate and upload addresses. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A box the gate can reach: its card number, the captcha of its QR code, and where its frames go (or null). */
    public void addBox(String cardno, String captcha, InetSocketAddress udp) {
        captchas.put(cardno, captcha);
        if (udp != null) {
            boxes.put(cardno, udp);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        if (!sha1(TOKEN + q.get("timestamp") + q.get("nonce")).equals(q.get("signature"))) {
            error(ex, "40001");
            return;
        }
        if (path.equals("/media/upload")) {
            media.add(q.get("hash"));
            reply(ex, "{\"result\":\"success\",\"media\":\"/media/files/" + q.get("hash") + "\"}");
            return;
        }
        JsonObject body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        if (path.equals("/media/find")) {
            JsonArray found = new JsonArray();
            for (int i = 0; i < body.getAsJsonArray("media").size(); i++) {
                JsonObject m = new JsonObject();
                m.addProperty("hash", media.contains(body.getAsJsonArray("media").get(i).getAsJsonObject().get("hash").getAsString()));
                found.add(m);
            }
            JsonObject r = new JsonObject();
            r.addProperty("result", "success");
            r.add("media", found);
            reply(ex, r.toString());
            return;
        }
        String cardno = q.get("cardno");
        String pairing = cardno + "/" + (body.has("deviceid") ? body.get("deviceid").getAsString() : "");
        String key = pairings.get(pairing);
        if (path.equals("/mobile/match")) {
            String captcha = body.get("captcha").getAsString();
            if (captcha.isEmpty() ? key == null : !captcha.equals(captchas.get(cardno))) {
                error(ex, "42001");
                return;
            }
            if (!captcha.isEmpty()) {
                key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                pairings.put(pairing, key);
            }
            reply(ex, "{\"result\":\"success\",\"key\":\"" + key + "\"}");
            return;
        }
        if (key == null) {
            error(ex, "42002");
        } else if (!sha1(key + body.get("timestamp").getAsString() + body.get("message").getAsString())
                .equals(body.get("hmac").getAsString())) {
            error(ex, "40002");
        } else if (path.equals("/mobile/unmatch")) {
            pairings.remove(pairing);
            reply(ex, "{\"result\":\"success\"}");
        } else if (path.equals("/mobile/msg")) {
            byte[] answer = toBox(boxes.get(cardno), Base64.getDecoder().decode(body.get("message").getAsString()));
            if (answer == null) {
                error(ex, "42006");
            } else {
                reply(ex, "{\"result\":\"success\",\"message\":\"" + Base64.getEncoder().encodeToString(answer) + "\"}");
            }
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        }
    }

    /** Hands a frame to the box and waits 3 s for its reply frame. */
    private static byte[] toBox(InetSocketAddress box, byte[] frame) {
        if (box == null) {
            return null;
        }
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            socket.setSoTimeout(3000);
            socket.send(new DatagramPacket(frame, frame.length, box));
            DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
            socket.receive(in);
            return Arrays.copyOf(in.getData(), in.getLength());
        } catch (IOException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange ex, String errcode) throws IOException {
        reply(ex, "{\"result\":\"fail\",\"errcode\":\"" + errcode + "\"}");
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
