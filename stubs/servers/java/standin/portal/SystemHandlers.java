/*
 * Stand-in for the operator's portal server (tests and the start example only): the system codes ptl_ipvp_cmn_*
 * (address, time, portal key, cities, update, config, resolutions, feedback, boot pictures, ads, config by keys,
 * recommend types) over stubs/servers/portal/system.json.
 */
package standin.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SystemHandlers {
    private static final String CMN = "ptl_ipvp_cmn_";
    /** Feedback received, newest last. */
    static final List<Map<String, String>> FEEDBACK = new ArrayList<>();

    private SystemHandlers() {
    }

    static void registerAll(PortalServer server) {
        JsonObject data = PortalServer.readData("system.json");
        for (JsonElement e : data.getAsJsonArray("releases")) {
            String appUrl = e.getAsJsonObject().get("appUrl").getAsString();
            if (appUrl.startsWith("{base}/file/")) {
                byte[] apk = new byte[200 * 1024];
                new java.util.Random(appUrl.hashCode()).nextBytes(apk);
                PortalServer.putFile(appUrl.substring("{base}/file/".length()), apk);
            }
        }
        String portalKey = String.format("%032x", new java.math.BigInteger(128, new SecureRandom()));

        server.register(CMN + "cmn008", form -> {
            Map<String, String> ip = new LinkedHashMap<>();
            ip.put("portalServerIP", PortalServer.url("/PortalServer-App/services/PortalServer4Client?wsdl"));
            ip.put("isPersistent", "false");
            return ip;
        });
        server.register(CMN + "cmn007", form -> {
            String format = PortalServer.arg(form, "dateFormat", "yyyyMMddHHmmss");
            try {
                return Map.of("serverTime", new SimpleDateFormat(format).format(new Date()));
            } catch (IllegalArgumentException e) {
                throw new PortalError("1", "bad dateFormat: " + format);
            }
        });
        server.register(CMN + "cmn015", form -> Map.of("portalKey", portalKey));
        server.register(CMN + "cmn006", form -> locations(data.getAsJsonArray("locations"), form));
        server.register(CMN + "cmn002", form -> update(data.getAsJsonArray("releases"), form));
        server.register(CMN + "cmn004", form -> flatConfig(data.getAsJsonObject("config")));
        server.register(CMN + "cmn017", form -> PortalServer.expand(data.get("configV1")));
        server.register(CMN + "cmn005", form -> {
            String what = PortalServer.need(form, "what");
            JsonElement section = data.getAsJsonObject("terminalConfig").get(what);
            if (section == null) {
                throw new PortalError("1", "no terminal config " + what);
            }
            JsonObject reply = new JsonObject();
            reply.add(what, PortalServer.expand(section));
            return reply;
        });
        server.register(CMN + "cmn009", form -> Map.of("resolutions", data.get("resolutions")));
        server.register(CMN + "cmn003", form -> {
            if (PortalServer.arg(form, "suggestion", "").trim().isEmpty()) {
                throw new PortalError("1", "suggestion is required");
            }
            synchronized (FEEDBACK) {
                FEEDBACK.add(new LinkedHashMap<>(form));
            }
            return null;
        });
        server.register(CMN + "cmn011", form -> Map.of("pictures", bootPictures(data.getAsJsonArray("bootPictures"))));
        server.register(CMN + "cmn013", form -> {
            JsonArray ads = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("advertisements")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("showUrl", PortalServer.image("ad-" + ad.get("id").getAsString()));
                ads.add(ad);
            }
            return Map.of("advertisements", ads);
        });
        server.register(CMN + "cmn016", form -> {
            JsonObject all = PortalServer.expand(data.get("configInfos")).getAsJsonObject();
            JsonObject infos = new JsonObject();
            for (String key : PortalServer.need(form, "keys").split(",")) {
                JsonElement v = all.get(key.trim());
                if (v != null) {
                    infos.addProperty(key.trim(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
            return Map.of("configInfos", infos);
        });
        server.register(CMN + "cmn010", form -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("recommendTypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                String id = type.get("recommendTypeID").getAsString();
                type.addProperty("imageUrl", PortalServer.image("rcm-" + id));
                type.addProperty("selectedImageUrl", PortalServer.image("rcm-" + id + "-selected"));
                types.add(type);
            }
            return Map.of("recommendTypeList", types);
        });
    }

    /** The city named by the client (GPS match), the one with the given ID, or else all of them. */
    private static Object locations(JsonArray all, Map<String, String> form) {
        String name = PortalServer.arg(form, "locationName", "");
        String id = PortalServer.arg(form, "locationID", "");
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            JsonObject city = e.getAsJsonObject();
            String cityName = city.get("locationName").getAsString();
            if (!name.isEmpty() && (name.startsWith(cityName) || cityName.startsWith(name))
                    || id.equals(city.get("locationID").getAsString())) {
                found.add(city);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("locations", found.size() > 0 ? found : all);
        reply.put("isGPSMatch", found.size() > 0 && !name.isEmpty() ? "1" : "0");
        return reply;
    }

    /** The newest release; forced when any release newer than the client's version is forced. */
    private static Object update(JsonArray releases, Map<String, String> form) throws PortalError {
        int client;
        try {
            client = Integer.parseInt(PortalServer.arg(form, "versionCode", "0"));
        } catch (NumberFormatException e) {
            throw new PortalError("1", "versionCode must be a number");
        }
        JsonObject newest = null;
        boolean forced = false;
        for (JsonElement e : releases) {
            JsonObject r = e.getAsJsonObject();
            int code = r.get("versionCode").getAsInt();
            if (code > client && "1".equals(r.get("flag").getAsString())) {
                forced = true;
            }
            if (newest == null || code > newest.get("versionCode").getAsInt()) {
                newest = r;
            }
        }
        if (newest == null) {
            throw new PortalError("1", "no release");
        }
        JsonObject reply = PortalServer.expand(newest).getAsJsonObject();
        reply.addProperty("flag", forced ? "1" : "0");
        return reply;
    }

    /** Config values are strings: nested objects (keys 308, 505) travel as JSON text. */
    private static JsonObject flatConfig(JsonObject config) {
        JsonObject flat = new JsonObject();
        for (Map.Entry<String, JsonElement> e : config.entrySet()) {
            JsonElement v = PortalServer.expand(e.getValue());
            if (v != null) {
                flat.addProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return flat;
    }

    /** Pictures whose time has not ended, each with its placeholder image. */
    private static JsonArray bootPictures(JsonArray all) {
        String now = PortalServer.time(System.currentTimeMillis());
        JsonArray pictures = new JsonArray();
        for (JsonElement e : all) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (now.compareTo(p.get("endDate").getAsString()) <= 0) {
                p.addProperty("imageUrl", PortalServer.image("boot-" + p.get("adID").getAsString()));
                pictures.add(p);
            }
        }
        return pictures;
    }
}
