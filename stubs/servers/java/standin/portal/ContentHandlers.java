/*
 * Stand-in for the operator's portal server (tests and the start example only): the content service codes,
 * over stubs/servers/portal/content.json. VOD here; live in LiveHandlers, search and UBA in SearchHandlers.
 */
package standin.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentHandlers {
    static final String HEAD = "ptl_ipvp_";
    static final String PROVIDER = "standin";
    /** Resolution id of a play URL (the ids of the resolution list, cmn009: 1 标清, 2 高清, whose bitrates are the client codes 2 SD, 3 HD) and the URL's suffix. */
    static final String[][] RESOLUTIONS = {{"1", "sd"}, {"2", "hd"}};
    /** Plays per programme (vod012 hands out its play URLs), added to the data's peopleCount. */
    static final Map<String, Integer> PLAYS = new ConcurrentHashMap<>();
    static JsonObject data;

    private ContentHandlers() {
    }

    public static void registerAll(PortalServer server) {
        data = PortalServer.readData("content.json");
        LiveHandlers.register(server);
        SearchHandlers.register(server);
        server.register(HEAD + "vod_vod008", form -> Map.of("columns", columns()));
        server.register(HEAD + "vod_vod009", form -> Map.of("categorys",
                column(PortalServer.need(form, "columnID")).get("categories")));
        server.register(HEAD + "vod_vod010", ContentHandlers::filters);
        server.register(HEAD + "vod_vod011", form -> Map.of("programs",
                page(programs(form), num(form.get("start"), 0), num(form.get("end"), 1000)).stream()
                        .map(ContentHandlers::program).toList()));
        server.register(HEAD + "vod_vod014", form -> Map.of("count", String.valueOf(programs(form).size())));
        server.register(HEAD + "vod_vod013", form -> Map.of("programinfo", program(findProgram(form))));
        server.register(HEAD + "vod_vod012", ContentHandlers::items);
        server.register(HEAD + "vod_vod006", ContentHandlers::welcome);
        server.register(HEAD + "vod_vod007", ContentHandlers::welcomeByColumn);
        server.register(HEAD + "vod_vod023", form -> keyWords("vodVoiceKeyWords", form));
        server.register(HEAD + "vod_vod024", ContentHandlers::status);
    }

    // ---- data helpers

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(String listKey, String idKey, String id) {
        for (JsonObject o : list(listKey)) {
            if (s(o, idKey).equals(id)) {
                return o;
            }
        }
        return null;
    }

    static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Items from start (inclusive) to end (exclusive), clamped to the list. */
    static <T> List<T> page(List<T> all, int start, int end) {
        int from = Math.max(0, Math.min(start, all.size()));
        return new ArrayList<>(all.subList(from, Math.max(from, Math.min(end, all.size()))));
    }

    /** "" and "0" stand for "any" in the portal's filters. */
    static boolean any(String v) {
        return v == null || v.isEmpty() || "0".equals(v);
    }

    /** Keyword match over a name, or over the start of its pinyin initials. */
    static boolean matches(String word, String name, String py) {
        String w = word.toLowerCase();
        return !w.isEmpty() && (name.toLowerCase().contains(w) || !py.isEmpty() && py.startsWith(w));
    }

    /** A one-entry private URL list [{key: url}]. */
    static List<Map<String, String>> dpu(String key, String url) {
        return List.of(Map.of(key, url));
    }

    /** Play URLs on the stand-in, one per resolution: /media/<path>_<suffix><ext>. */
    static List<Map<String, String>> play(String path, String ext) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] r : RESOLUTIONS) {
            out.add(Map.of(r[0], PortalServer.url("/media/" + path + "_" + r[1] + ext)));
        }
        return out;
    }

    static Map<String, Object> keyWords(String key, Map<String, String> form) {
        JsonObject words = data.getAsJsonObject(key);
        String version = s(words, "version");
        boolean current = num(form.get("version"), 0) >= num(version, 0);
        return Map.of("version", version, "keyWords", current ? new JsonObject() : words.get("keyWords"));
    }

    // ---- VOD

    static JsonObject column(String id) throws PortalError {
        JsonObject c = find("columns", "columnID", id);
        if (c == null) {
            throw new PortalError("1", "no such column: " + id);
        }
        return c;
    }

    static String categoryName(JsonObject program) {
        JsonObject column = find("columns", "columnID", s(program, "columnID"));
        for (JsonElement e : column.getAsJsonArray("categories")) {
            if (s(e.getAsJsonObject(), "categoryID").equals(s(program, "categoryID"))) {
                return s(e.getAsJsonObject(), "categoryName");
            }
        }
        return "";
    }

    static int playTimes(JsonObject p) {
        return num(s(p, "peopleCount"), 0) + PLAYS.getOrDefault(s(p, "programID"), 0);
    }

    private static List<Map<String, Object>> columns() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : list("columns")) {
            String id = s(c, "columnID");
            out.add(Map.of("columnID", id, "columnName", s(c, "columnName"), "columnDes", s(c, "columnDes"),
                    "imageUrl", PortalServer.image("column" + id), "selectedImageUrl", PortalServer.image("columnOn" + id),
                    "showType", s(c, "showType")));
        }
        return out;
    }

    /** The filters of a column: its categories, and the places and years of its programmes. */
    private static Object filters(Map<String, String> form) throws PortalError {
        JsonObject column = column(PortalServer.need(form, "columnID"));
        JsonObject places = data.getAsJsonObject("locations");
        List<String> locations = new ArrayList<>();
        List<String> years = new ArrayList<>();
        for (JsonObject p : list("programs")) {
            if (s(p, "columnID").equals(s(column, "columnID"))) {
                if (!locations.contains(s(p, "location"))) {
                    locations.add(s(p, "location"));
                }
                if (!years.contains(s(p, "time"))) {
                    years.add(s(p, "time"));
                }
            }
        }
        locations.sort(null);
        years.sort(Comparator.reverseOrder());
        return Map.of("category", column.get("categories"),
                "location", locations.stream().map(id -> Map.of("locationID", id, "locationName", s(places, id))).toList(),
                "year", years.stream().map(y -> Map.of("yearID", y, "yearName", y)).toList());
    }

    /** Programmes by column, category, year, place and name, in the asked order (0 newest, 1 best rated, 3 most played). */
    static List<JsonObject> programs(Map<String, String> form) {
        String column = form.getOrDefault("columnID", "");
        String category = form.get("categoryID");
        String year = form.get("year");
        String location = form.get("location");
        String name = PortalServer.arg(form, "programName", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list("programs")) {
            if ((column.isEmpty() || column.equals(s(p, "columnID"))) && (any(category) || category.equals(s(p, "categoryID")))
                    && (any(year) || year.equals(s(p, "time"))) && (any(location) || location.equals(s(p, "location")))
                    && (name.isEmpty() || matches(name, s(p, "programName"), s(p, "py")))) {
                out.add(p);
            }
        }
        switch (form.getOrDefault("sortType", "")) {
            case "0" -> out.sort(Comparator.comparing((JsonObject p) -> s(p, "updateTime")).reversed());
            case "1" -> out.sort(Comparator.comparingDouble((JsonObject p) -> Double.parseDouble(s(p, "rank"))).reversed());
            case "3" -> out.sort(Comparator.comparingInt(ContentHandlers::playTimes).reversed());
            default -> { }
        }
        return out;
    }

    static Map<String, Object> program(JsonObject p) {
        String id = s(p, "programID");
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : new String[] {"programID", "programName", "programDes", "columnID", "categoryID", "time", "rank",
                "updateTime", "actors", "director", "hdFlag", "charges", "programType"}) {
            m.put(key, s(p, key));
        }
        m.put("assertID", "PA" + id);
        m.put("providerID", PROVIDER);
        m.put("columnName", s(find("columns", "columnID", s(p, "columnID")), "columnName"));
        m.put("categoryName", categoryName(p));
        m.put("programLabels", categoryName(p));
        m.put("location", s(data.getAsJsonObject("locations"), s(p, "location")));
        m.put("peopleCount", String.valueOf(playTimes(p)));
        m.put("imageUrl", dpu("0", PortalServer.image("poster" + id)));
        m.put("videoType", "1");
        m.put("copyrightType", "0");
        m.put("provider", PROVIDER);
        m.put("otherInfo", "");
        m.put("doubanId", "");
        m.put("doubanScore", s(p, "rank"));
        m.put("posterOverlay", overlay(p));
        return m;
    }

    static List<Map<String, String>> overlay(JsonObject p) {
        return "1".equals(s(p, "hdFlag")) ? List.of(Map.of("overlayImageUrl", "", "overlayPosition", "1",
                "overlayTextBackgroundColor", "#E06000", "overlayText", "高清")) : List.of();
    }

    /** The programme named by programID, or by its asset (assetID "PA<id>"). */
    private static JsonObject findProgram(Map<String, String> form) throws PortalError {
        String id = PortalServer.arg(form, "programID", "");
        String asset = PortalServer.arg(form, "assetID", "");
        for (JsonObject p : list("programs")) {
            if (id.isEmpty() ? asset.equals("PA" + s(p, "programID")) : id.equals(s(p, "programID"))) {
                return p;
            }
        }
        throw new PortalError("1", "no such programme: " + (id.isEmpty() ? asset : id));
    }

    /** Episodes of a programme (all, or the one of episodeID), or the one episode whose asset is assetID. */
    private static Object items(Map<String, String> form) throws PortalError {
        String asset = PortalServer.arg(form, "assetID", "");
        String programId = PortalServer.arg(form, "programID", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : list("programs")) {
            if (!programId.isEmpty() && !programId.equals(s(p, "programID"))) {
                continue;
            }
            for (Map<String, Object> item : items(p)) {
                if (programId.isEmpty() ? asset.equals(item.get("movieAssertID"))
                        : any(form.get("episodeID")) || form.get("episodeID").equals(item.get("episodeID"))) {
                    out.add(item);
                }
            }
            if (!programId.isEmpty() || !out.isEmpty()) {
                PLAYS.merge(s(p, "programID"), 1, Integer::sum);
                return Map.of("programItems", out);
            }
        }
        throw new PortalError("1", "no such programme: " + (programId.isEmpty() ? asset : programId));
    }

    static List<Map<String, Object>> items(JsonObject p) {
        String id = s(p, "programID");
        boolean movie = "0".equals(s(p, "programType"));
        String showType = s(find("columns", "columnID", s(p, "columnID")), "showType");
        JsonArray episodes = p.getAsJsonArray("episodes");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < episodes.size(); i++) {
            String n = String.valueOf(i + 1);
            String itemId = id + String.format("%02d", i + 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("programItemID", itemId);
            m.put("programID", id);
            m.put("titleName", episodes.get(i).getAsString());
            m.put("episodeID", n);
            m.put("episodeName", movie ? s(p, "programName") : "第" + n + "集");
            m.put("previewAssetID", "PV" + id);
            m.put("previewProviderID", PROVIDER);
            m.put("movieAssertID", "MA" + itemId);
            m.put("movieProviderID", PROVIDER);
            for (String key : new String[] {"movieLength", "time", "updateTime", "programType"}) {
                m.put(key, s(p, key));
            }
            m.put("videoType", "1");
            m.put("peopleCount", String.valueOf(playTimes(p)));
            m.put("posterUrl", dpu("0", PortalServer.image("still" + itemId)));
            m.put("previewUrl", play("vod/" + id + "_preview", ".m3u8"));
            m.put("movieUrl", play("vod/" + itemId, ".m3u8"));
            m.put("downLoadUrl", play("vod/" + itemId, ".mp4"));
            m.put("thumbnailJsonPath", "");
            m.put("showType", showType);
            m.put("channelID", "");
            out.add(m);
        }
        return out;
    }

    /** The banner: the data's welcome programmes, at most counts. */
    private static Object welcome(Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("welcome")) {
            JsonObject p = find("programs", "programID", e.getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            for (String key : new String[] {"programID", "categoryID", "columnID", "programName", "programDes", "actors",
                    "director"}) {
                m.put(key, s(p, key));
            }
            m.put("columnName", s(find("columns", "columnID", s(p, "columnID")), "columnName"));
            m.put("categoryName", categoryName(p));
            m.put("imageUrl", PortalServer.image("banner" + s(p, "programID")));
            m.put("programTime", s(p, "time"));
            m.put("provider", PROVIDER);
            out.add(m);
        }
        return Map.of("welcomeList", page(out, 0, num(form.get("counts"), out.size())));
    }

    /** Per column (or the one of columnID), its most played programmes, at most counts each. */
    private static Object welcomeByColumn(Map<String, String> form) {
        String only = PortalServer.arg(form, "columnID", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : list("columns")) {
            String id = s(c, "columnID");
            if (!only.isEmpty() && !only.equals(id)) {
                continue;
            }
            List<Map<String, Object>> programs = new ArrayList<>();
            for (JsonObject p : programs(Map.of("columnID", id, "sortType", "3"))) {
                programs.add(Map.of("programID", s(p, "programID"), "programName", s(p, "programName"),
                        "imageUrl", dpu("0", PortalServer.image("poster" + s(p, "programID"))), "showType", s(c, "showType"),
                        "description", s(p, "programDes"), "copyrightType", "0", "provider", PROVIDER, "posterOverlay", overlay(p)));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("columnID", id);
            m.put("name", s(c, "columnName"));
            m.put("imageUrl", PortalServer.image("column" + id));
            m.put("selectedImageUrl", PortalServer.image("columnOn" + id));
            m.put("sortinx", String.valueOf(out.size() + 1));
            m.put("type", s(c, "type"));
            m.put("description", s(c, "columnDes"));
            m.put("showType", s(c, "showType"));
            m.put("programs", page(programs, 0, num(form.get("counts"), programs.size())));
            out.add(m);
        }
        return Map.of("welcomeList", out);
    }

    /** "1" for each asked programme that is on offer (in the column, when one is named), else "0". */
    private static Object status(Map<String, String> form) throws PortalError {
        String column = PortalServer.arg(form, "columnID", "");
        List<Map<String, String>> out = new ArrayList<>();
        for (String id : Arrays.asList(PortalServer.need(form, "programID").split(","))) {
            JsonObject p = find("programs", "programID", id.trim());
            boolean on = p != null && (column.isEmpty() || column.equals(s(p, "columnID")));
            out.add(Map.of("programID", id.trim(), "status", on ? "1" : "0"));
        }
        return Map.of("programStatus", out);
    }
}
