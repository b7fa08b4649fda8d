/*
 * Stand-in for the operator's portal server (tests and the start example only): search, hot words and the UBA
 * recommendations, over the names in content.json. Hot words are counted from the searches made.
 */
package standin.portal;

import static standin.portal.ContentHandlers.HEAD;
import static standin.portal.ContentHandlers.PROVIDER;
import static standin.portal.ContentHandlers.data;
import static standin.portal.ContentHandlers.dpu;
import static standin.portal.ContentHandlers.list;
import static standin.portal.ContentHandlers.matches;
import static standin.portal.ContentHandlers.num;
import static standin.portal.ContentHandlers.page;
import static standin.portal.ContentHandlers.playTimes;
import static standin.portal.ContentHandlers.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SearchHandlers {
    /** Times each keyword was searched: the data's earlier counts, then the searches made here. */
    static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();
    /** The counts as the last hot list with tendencies showed them. */
    static final Map<String, Integer> SHOWN = new ConcurrentHashMap<>();

    private SearchHandlers() {
    }

    static void register(PortalServer server) {
        data.getAsJsonObject("searchCounts").entrySet().forEach(e -> COUNTS.put(e.getKey(), e.getValue().getAsInt()));
        server.register(HEAD + "vod_vod001", SearchHandlers::hotWords);
        server.register(HEAD + "live_live011", SearchHandlers::hotWords);
        server.register(HEAD + "uba_search001", form -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (String word : hot(num(form.get("count"), 10))) {
                Integer before = SHOWN.put(word, COUNTS.get(word));
                out.add(Map.of("keyword", word, "times", String.valueOf(COUNTS.get(word)),
                        "tendency", before != null && before < COUNTS.get(word) ? "1" : "0"));
            }
            return Map.of("hotSearchInfo", out);
        });
        server.register(HEAD + "uba_search002", SearchHandlers::firstLetter);
        server.register(HEAD + "uba_search003", SearchHandlers::search);
        server.register(HEAD + "uba_uba001", SearchHandlers::recommend);
        server.register(HEAD + "uba_uba002", form -> Map.of("vodRankList", page(vodEntries(ContentHandlers.programs(Map.of(
                "columnID", form.getOrDefault("columnID", ""), "categoryID", form.getOrDefault("secondaryTypeID", ""),
                "location", form.getOrDefault("location", ""), "sortType", "3"))), num(form.get("start"), 0),
                num(form.get("start"), 0) + num(form.get("numberOfResults"), 10))));
        server.register(HEAD + "uba_uba003", SearchHandlers::relevant);
        server.register(HEAD + "uba_uba004", SearchHandlers::byArtist);
    }

    private static List<String> hot(int count) {
        List<String> words = new ArrayList<>(COUNTS.keySet());
        words.sort(Comparator.comparingInt((String w) -> COUNTS.get(w)).reversed());
        return page(words, 0, count);
    }

    private static Object hotWords(Map<String, String> form) {
        return Map.of("hotSearchInfo", hot(num(form.get("count"), 10)).stream()
                .map(w -> Map.of("keyword", w, "times", String.valueOf(COUNTS.get(w)))).toList());
    }

    /** Names of programmes and channels whose pinyin initials (or name) begin with firstLetter. */
    private static Object firstLetter(Map<String, String> form) throws PortalError {
        String letter = PortalServer.need(form, "firstLetter").toLowerCase();
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] kind : new String[][] {{"programs", "programName"}, {"channels", "channelName"}}) {
            for (JsonObject o : list(kind[0])) {
                if (s(o, "py").startsWith(letter) || s(o, kind[1]).toLowerCase().startsWith(letter)) {
                    out.add(Map.of("keyword", s(o, kind[1])));
                }
            }
        }
        return Map.of("searchResult", out);
    }

    /**
     * Keyword search in three groups: programmes (by name, pinyin initials, actor or director), channels, and
     * showings within three days of now (only those of channelId when it is given). A search without a channel
     * counts the keyword as searched once.
     */
    private static Object search(Map<String, String> form) throws PortalError {
        String keyword = PortalServer.need(form, "keyword").trim();
        String channelId = PortalServer.arg(form, "channelId", "");
        int start = num(form.get("start"), 0);
        int size = num(form.get("resultSize"), 20);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> vod = new ArrayList<>();
        List<Map<String, Object>> channels = new ArrayList<>();
        List<Map<String, Object>> showings = new ArrayList<>();
        if (channelId.isEmpty()) {
            COUNTS.merge(keyword, 1, Integer::sum);
            for (JsonObject p : list("programs")) {
                if (matches(keyword, s(p, "programName"), s(p, "py")) || matches(keyword, s(p, "actors"), "")
                        || matches(keyword, s(p, "director"), "")) {
                    vod.add(vodEntry(p));
                }
            }
        }
        for (JsonObject c : list("channels")) {
            if (channelId.isEmpty() && matches(keyword, s(c, "channelName"), s(c, "py"))) {
                channels.add(liveEntry(LiveHandlers.current(c, now), "0"));
            }
            if (channelId.isEmpty() || channelId.equals(s(c, "channelID"))) {
                for (LiveHandlers.Epg e : LiveHandlers.epg(c, now - 3 * LiveHandlers.DAY, now + 3 * LiveHandlers.DAY)) {
                    if (matches(keyword, s(e.slot(), "name"), "")) {
                        showings.add(liveEntry(e, "1"));
                    }
                }
            }
        }
        String only = PortalServer.arg(form, "categoryName", "");
        List<Map<String, Object>> media = new ArrayList<>();
        Object[][] groups = {{"点播", vod}, {"频道", channels}, {"节目", showings}};
        for (Object[] g : groups) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) g[1];
            if (!items.isEmpty() && (only.isEmpty() || only.equals(g[0]))) {
                media.add(Map.of("categoryName", g[0], "data", page(items, start, start + size)));
            }
        }
        return Map.of("mediaList", media);
    }

    /** A programme as the search and recommendation lists give it (type 1). */
    static Map<String, Object> vodEntry(JsonObject p) {
        String id = s(p, "programID");
        Map<String, Object> m = entry("1", id, s(p, "programName"), s(p, "programDes"));
        m.put("assertID", "PA" + id);
        m.put("playTimes", String.valueOf(playTimes(p)));
        m.put("charges", s(p, "charges"));
        m.put("updatedDrama", "0".equals(s(p, "programType")) ? "" : "更新至第" + p.getAsJsonArray("episodes").size() + "集");
        m.put("imageUrl", dpu("0", PortalServer.image("poster" + id)));
        m.put("posterOverlay", ContentHandlers.overlay(p));
        m.put("epgImageUrl", List.of(Map.of("0", PortalServer.image("banner" + id), "1", PortalServer.image("poster" + id))));
        return m;
    }

    static List<Map<String, Object>> vodEntries(List<JsonObject> programs) {
        return programs.stream().map(SearchHandlers::vodEntry).toList();
    }

    /** A showing of a channel (type 2): categoryType 0 stands for the channel, 1 for the showing itself. */
    static Map<String, Object> liveEntry(LiveHandlers.Epg e, String categoryType) {
        JsonObject c = e.channel();
        String id = s(c, "channelID");
        Map<String, Object> m = entry("2", id, s(c, "channelName"), s(c, "channelDes"));
        Map<String, Object> epg = LiveHandlers.epgItem(e, 0);
        for (String key : new String[] {"epgID", "epgName", "epgSeriesID", "epgSeriesName", "epgSeriesTypeID",
                "epgSeriesTypeName"}) {
            m.put(key, epg.get(key));
        }
        m.put("epgStartTime", epg.get("startTime"));
        m.put("epgEndTime", epg.get("endTime"));
        m.put("categoryType", categoryType);
        m.put("channelUrl", PortalServer.url("/media/live/" + id + "_" + ContentHandlers.RESOLUTIONS[0][1] + ".m3u8"));
        m.put("channelUniqueID", "U" + id);
        m.put("liveRealImg", PortalServer.image("real" + id));
        m.put("playTimes", s(c, "peopleCount"));
        m.put("charges", s(c, "charges"));
        m.put("imageUrl", dpu("0", PortalServer.image("logo" + id)));
        m.put("epgImageUrl", List.of(Map.of("0", PortalServer.image("epg" + id + "S" + e.index()),
                "1", PortalServer.image("epgV" + id + "S" + e.index()))));
        return m;
    }

    private static Map<String, Object> entry(String type, String id, String name, String description) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("id", id);
        m.put("name", name);
        m.put("description", description);
        for (String key : new String[] {"assertID", "channelUrl", "liveRealImg", "epgID", "epgName", "epgSeriesID",
                "epgSeriesName", "epgSeriesTypeID", "epgSeriesTypeName", "epgStartTime", "epgEndTime", "categoryType",
                "charges", "updatedDrama", "channelUniqueID"}) {
            m.put(key, "");
        }
        m.put("tendency", "0");
        m.put("copyrightType", "0");
        m.put("provider", PROVIDER);
        m.put("posterOverlay", List.of());
        return m;
    }

    /**
     * Recommendations: type 1 the most played programmes, type 2 the coming showing of the most watched channels,
     * anything else both, taken in turn.
     */
    private static Object recommend(Map<String, String> form) {
        String type = form.getOrDefault("type", "0");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> vod = "2".equals(type) ? List.of() : vodEntries(ContentHandlers.programs(Map.of("sortType", "3")));
        List<Map<String, Object>> live = new ArrayList<>();
        if (!"1".equals(type)) {
            for (JsonObject c : LiveHandlers.channels(Map.of("sortType", "1"))) {
                live.add(liveEntry(LiveHandlers.current(c, LiveHandlers.current(c, now).end()), "1"));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < Math.max(vod.size(), live.size()); i++) {
            out.addAll(page(vod, i, i + 1));
            out.addAll(page(live, i, i + 1));
        }
        int start = num(form.get("start"), 0);
        return Map.of("recommendList", page(out, start, start + num(form.get("numberOfResults"), 12)));
    }

    /** Programmes like programID: the same category first, then the same column, most played first. */
    private static Object relevant(Map<String, String> form) {
        JsonObject p = ContentHandlers.find("programs", "programID", form.getOrDefault("programID", ""));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ContentHandlers.programs(Map.of("sortType", "3"))) {
            if (p == null || !s(o, "programID").equals(s(p, "programID")) && s(o, "columnID").equals(s(p, "columnID"))) {
                out.add(o);
            }
        }
        if (p != null) {
            out.sort(Comparator.comparing((JsonObject o) -> !s(o, "categoryID").equals(s(p, "categoryID"))));
        }
        int start = num(form.get("start"), 0);
        return Map.of("relevantRecommendList", page(vodEntries(out), start, start + num(form.get("numberOfResults"), 6)));
    }

    /** Programmes with one of the names (comma separated) among their actors or director, other than assertID's. */
    private static Object byArtist(Map<String, String> form) throws PortalError {
        String[] names = PortalServer.need(form, "name").split("[,、/]");
        String asset = form.getOrDefault("assertID", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : ContentHandlers.programs(Map.of("sortType", "3"))) {
            if (asset.equals(s(p, "programID")) || asset.equals("PA" + s(p, "programID"))) {
                continue;
            }
            for (String name : names) {
                String n = name.trim();
                if (!n.isEmpty() && (s(p, "actors") + "," + s(p, "director")).contains(n)) {
                    out.add(p);
                    break;
                }
            }
        }
        int start = num(form.get("start"), 0);
        return Map.of("programs", page(vodEntries(out), start, start + num(form.get("numberOfResults"), 6)));
    }
}
