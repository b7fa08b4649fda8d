/*
 * Stand-in for the operator's portal server (tests and the start example only): the live service codes. The
 * programme guide is computed from each channel's daily schedule in content.json around the current time.
 */
package standin.portal;

import static standin.portal.ContentHandlers.HEAD;
import static standin.portal.ContentHandlers.any;
import static standin.portal.ContentHandlers.data;
import static standin.portal.ContentHandlers.dpu;
import static standin.portal.ContentHandlers.list;
import static standin.portal.ContentHandlers.num;
import static standin.portal.ContentHandlers.page;
import static standin.portal.ContentHandlers.play;
import static standin.portal.ContentHandlers.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveHandlers {
    static final long DAY = 24 * 3600 * 1000L;

    /** One showing of a schedule slot. */
    record Epg(JsonObject channel, JsonObject slot, int index, long start, long end) {
    }

    private LiveHandlers() {
    }

    static void register(PortalServer server) {
        server.register(HEAD + "live_live003", form -> Map.of("liveCategoryList", list("liveCategories").stream()
                .map(c -> Map.of("categoryID", s(c, "categoryID"), "categoryName", s(c, "categoryName"),
                        "imageUrl", PortalServer.image("category" + s(c, "categoryID")), "categoryType", "0",
                        "fixed", "0", "selected", "0")).toList()));
        server.register(HEAD + "live_live005", form -> Map.of("channelInfos", page(channels(form),
                num(form.get("start"), 0), num(form.get("end"), 1000)).stream().map(LiveHandlers::channel).toList()));
        server.register(HEAD + "live_live007", LiveHandlers::currentAndNext);
        server.register(HEAD + "live_live008", LiveHandlers::guide);
        server.register(HEAD + "live_live018", form -> ContentHandlers.keyWords("liveVoiceKeyWords", form));
        server.register(HEAD + "live_liveRecommend001", form -> Map.of("welcomeLiveRecommendList",
                page(recommended(), 0, num(form.get("counts"), 100))));
        // the live recommend list is asked for at the bare portal path
        server.register("", form -> Map.of("liveRecommendList", recommended()));
    }

    /** Channels by category, name and the name of what they show now; sortType 1 puts the most watched first. */
    static List<JsonObject> channels(Map<String, String> form) {
        String category = form.get("categoryID");
        String name = PortalServer.arg(form, "channelName", "");
        String programme = PortalServer.arg(form, "programName", "");
        List<String> ids = Arrays.asList(PortalServer.arg(form, "channelID", "").split(","));
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("channels")) {
            boolean inCategory = any(category);
            for (JsonElement id : c.getAsJsonArray("categoryID")) {
                inCategory |= id.getAsString().equals(category);
            }
            if (inCategory && s(c, "channelName").toLowerCase().contains(name.toLowerCase())
                    && (ids.get(0).isEmpty() || ids.contains(s(c, "channelID")))
                    && (programme.isEmpty() || s(current(c, now).slot(), "name").contains(programme))) {
                out.add(c);
            }
        }
        if ("1".equals(form.get("sortType"))) {
            out.sort(Comparator.comparingInt((JsonObject c) -> num(s(c, "peopleCount"), 0)).reversed());
        }
        return out;
    }

    static Map<String, Object> channel(JsonObject c) {
        String id = s(c, "channelID");
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : new String[] {"channelID", "channelName", "channelDes", "freq", "serviceID", "hdFlag", "charges",
                "peopleCount", "timeshiftEnable"}) {
            m.put(key, s(c, key));
        }
        m.put("channelUniqueID", "U" + id);
        m.put("categoryID", c.get("categoryID"));
        m.put("onetID", "1");
        m.put("networkID", "1");
        m.put("tsID", "1");
        m.put("modulation", "64QAM");
        m.put("symbolRate", "6875");
        m.put("programNumber", s(c, "serviceID"));
        m.put("videoPID", "0");
        m.put("audioPID", "0");
        m.put("rank", String.valueOf(list("channels").indexOf(c) + 1));
        m.put("liveRealImg", PortalServer.image("real" + id));
        m.put("channelUrl", play("live/" + id, ".m3u8"));
        m.put("imageUrl", dpu("0", PortalServer.image("logo" + id)));
        m.put("timeshiftUrl", "1".equals(s(c, "timeshiftEnable")) ? play("timeshift/" + id, ".m3u8?offset=0&live=1") : List.of());
        m.put("channelSource", "0");
        m.put("channelSourceCode", "");
        m.put("outerNetSetting", "1");
        m.put("intranetSetting", "1");
        return m;
    }

    /** The showings of a channel's daily schedule that overlap [from, to). */
    static List<Epg> epg(JsonObject channel, long from, long to) {
        JsonArray slots = channel.getAsJsonArray("schedule");
        ZoneId zone = ZoneId.systemDefault();
        LocalDate last = Instant.ofEpochMilli(to).atZone(zone).toLocalDate();
        List<Epg> out = new ArrayList<>();
        for (LocalDate day = Instant.ofEpochMilli(from).atZone(zone).toLocalDate().minusDays(1); !day.isAfter(last);
                day = day.plusDays(1)) {
            for (int i = 0; i < slots.size(); i++) {
                long start = at(day, slots.get(i), zone);
                long end = i + 1 < slots.size() ? at(day, slots.get(i + 1), zone) : at(day.plusDays(1), slots.get(0), zone);
                if (end > from && start < to) {
                    out.add(new Epg(channel, slots.get(i).getAsJsonObject(), i, start, end));
                }
            }
        }
        return out;
    }

    private static long at(LocalDate day, JsonElement slot, ZoneId zone) {
        return day.atTime(LocalTime.parse(s(slot.getAsJsonObject(), "at"))).atZone(zone).toInstant().toEpochMilli();
    }

    static Epg current(JsonObject channel, long now) {
        return epg(channel, now, now + 1).get(0);
    }

    /** The guide item of a showing; showings that have begun carry their look-back URLs. */
    static Map<String, Object> epgItem(Epg e, long now) {
        String channel = s(e.channel(), "channelID");
        String start = PortalServer.time(e.start());
        String type = s(e.slot(), "type");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("epgID", channel + start.substring(0, 12));
        m.put("epgName", s(e.slot(), "name"));
        m.put("epgDes", s(e.slot(), "des"));
        m.put("epgSeriesID", channel + "S" + e.index());
        m.put("epgSeriesName", s(e.slot(), "name"));
        m.put("epgSeriesTypeID", type);
        m.put("epgSeriesTypeName", s(data.getAsJsonObject("epgTypes"), type));
        m.put("epgImageUrl", dpu("0", PortalServer.image("epg" + channel + "S" + e.index())));
        m.put("rank", "0");
        m.put("freq", s(e.channel(), "freq"));
        m.put("networkID", "1");
        m.put("tsID", "1");
        m.put("serviceID", s(e.channel(), "serviceID"));
        m.put("startTime", start);
        m.put("endTime", PortalServer.time(e.end()));
        m.put("channelName", s(e.channel(), "channelName"));
        m.put("historyUrl", e.start() <= now ? play("lookback/" + channel + "/" + start, ".m3u8") : List.of());
        m.put("thumbnailJsonPath", "");
        return m;
    }

    private static Object currentAndNext(Map<String, String> form) {
        long now = System.currentTimeMillis();
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject c : page(channels(form), num(form.get("start"), 0), num(form.get("end"), 1000))) {
            Epg cur = current(c, now);
            Epg next = current(c, cur.end());
            Map<String, String> m = new LinkedHashMap<>();
            m.put("channelID", s(c, "channelID"));
            m.put("currentProgramName", s(cur.slot(), "name"));
            m.put("currentProgramDes", s(cur.slot(), "des"));
            m.put("currentStartTime", PortalServer.time(cur.start()));
            m.put("currentEndTime", PortalServer.time(cur.end()));
            m.put("nextProgramName", s(next.slot(), "name"));
            m.put("nextProgramDes", s(next.slot(), "des"));
            m.put("nextStartTime", PortalServer.time(next.start()));
            m.put("nextEndTime", PortalServer.time(next.end()));
            out.add(m);
        }
        return Map.of("currentepgs", out);
    }

    /** The guide of one channel from startTime to endTime (yyyyMMddHHmmss). */
    private static Object guide(Map<String, String> form) throws PortalError {
        JsonObject c = ContentHandlers.find("channels", "channelID", PortalServer.need(form, "channelID"));
        if (c == null) {
            throw new PortalError("1", "no such channel: " + form.get("channelID"));
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        long from;
        long to;
        try {
            from = f.parse(PortalServer.need(form, "startTime")).getTime();
            to = f.parse(PortalServer.need(form, "endTime")).getTime();
        } catch (ParseException e) {
            throw new PortalError("1", "bad time: " + e.getMessage());
        }
        long now = System.currentTimeMillis();
        return Map.of("epgs", epg(c, from, to).stream().map(e -> epgItem(e, now)).toList());
    }

    private static List<Map<String, String>> recommended() {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject r : list("liveRecommend")) {
            JsonObject c = ContentHandlers.find("channels", "channelID", s(r, "channelID"));
            out.add(Map.of("channelID", s(r, "channelID"), "channelName", s(c, "channelName"),
                    "description", s(r, "description"), "index", String.valueOf(out.size() + 1),
                    "imageUrl", PortalServer.image("recommend" + s(r, "channelID"))));
        }
        return out;
    }
}
