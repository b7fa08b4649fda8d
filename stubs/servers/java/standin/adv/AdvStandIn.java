/*
 * Plain stand-in for the ad service that AdvManager reads at pref "14AdServerPath":
 * GET ?hostOpptId&bizId&...&clientNO answers the ad data of that position as JSON
 * {adNum,creativeType,duration,...,adList:[{adId,adPositionId,adHostId,creativeId,creativeUrl,...}]}.
 * Ads are not rebuilt: each known business type (bizId 1 vod, 2 live, 3 look-back, 4 common) gets
 * one picture creative served from here as a small PNG; anything else is refused (400).
 * Runs on 127.0.0.1 only.
 */
package standin.adv;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdvStandIn {

    /** A 1x1 grey PNG: the creative of every ad. */
    private static final byte[] CREATIVE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    private final HttpServer server;

    private AdvStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/adm/adservice.do", this::ads);
        server.createContext("/creative/", this::creative);
        server.start();
    }

    public static AdvStandIn start() throws IOException {
        return new AdvStandIn();
    }

    /** The value for pref "14AdServerPath". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/adm/adservice.do";
    }

    public void stop() {
        server.stop(0);
    }

    private void ads(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String bizId = q.getOrDefault("bizId", "");
        String position = q.get("hostOpptId");
        if (!bizId.matches("[1-4]") || position == null || position.isEmpty()) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        String creativeId = position + "_" + bizId;
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adId", "ad_" + creativeId);
        ad.put("adPositionId", position);
        ad.put("adHostId", q.getOrDefault("clientNO", ""));
        ad.put("creativeId", creativeId);
        ad.put("creativeUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/creative/" + creativeId + ".png");
        ad.put("duration", "5");
        ad.put("gotoUrl", "");
        ad.put("channelId", q.getOrDefault("channelId", ""));
        List<Object> list = new ArrayList<>();
        list.add(ad);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("adNum", "1");
        data.put("creativeType", "1");
        data.put("duration", "5");
        data.put("closeDuration", "3");
        data.put("width", "0");
        data.put("height", "0");
        data.put("left", "0");
        data.put("top", "0");
        data.put("adList", list);
        send(ex, "application/json;charset=utf-8", new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    private void creative(HttpExchange ex) throws IOException {
        send(ex, "image/png", CREATIVE);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
