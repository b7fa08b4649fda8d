/*
 * Stand-in for the operator's portal server (tests and the start example only): each user's cloud copy of play
 * history, VOD and live favourites and reminders, as SyncManager (JSON array bodies) and SyncNewManager (one object
 * per call) send them, and the family groups at snsServerUrl + "omc/..." (create, join with the password, members,
 * quit, delete). Kept in memory for the life of the JVM; names and posters of synced items the client did not send
 * come from the content data (content.json) when it has them: a reminder's programme from its channel's schedule at
 * the reminder's time, a history entry's episode name from its programme's episodes.
 */
package standin.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class CloudHandlers {
    /** Synced records: user + kind to (record key to record). */
    private static final Map<String, Map<String, Map<String, String>>> RECORDS = new ConcurrentHashMap<>();
    /** Family groups by ID, each with "members" (user names, the creator first). */
    private static final Map<String, Map<String, Object>> GROUPS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_GROUP = new AtomicInteger(100000);
    private static final String[] ID_KEYS = {"programID", "episodeID", "channelID", "remindTime"};

    private CloudHandlers() {
    }

    private static final class Kind {
        final String name;
        final String listKey;
        final String[] keyFields;

        Kind(String name, String listKey, String... keyFields) {
            this.name = name;
            this.listKey = listKey;
            this.keyFields = keyFields;
        }
    }

    static void registerAll(PortalServer server) {
        Kind history = new Kind("history", "historys", "programID", "episodeID");
        Kind vodFav = new Kind("vodFav", "vod", "programID");
        Kind liveFav = new Kind("liveFav", "Live", "channelID");
        Kind remind = new Kind("remind", "reminds", "channelID", "remindTime");
        sync(server, history, "ptl_ipvp_vod_vod017", "ptl_ipvp_vod_vod018", "ptl_ipvp_vod_vod019");
        sync(server, history, "ptl_ipvp_vod_vod028", "ptl_ipvp_vod_vod029", "ptl_ipvp_vod_vod030");
        sync(server, vodFav, "ptl_ipvp_vod_vod020", "ptl_ipvp_vod_vod021", "ptl_ipvp_vod_vod022");
        sync(server, vodFav, "ptl_ipvp_vod_vod031", "ptl_ipvp_vod_vod032", "ptl_ipvp_vod_vod033");
        sync(server, liveFav, "ptl_ipvp_live_live015", "ptl_ipvp_live_live016", "ptl_ipvp_live_live017");
        sync(server, liveFav, "ptl_ipvp_live_live026", "ptl_ipvp_live_live027", "ptl_ipvp_live_live028");
        sync(server, remind, "ptl_ipvp_live_live012", "ptl_ipvp_live_live013", "ptl_ipvp_live_live014");
        sync(server, remind, "ptl_ipvp_live_live023", "ptl_ipvp_live_live024", "ptl_ipvp_live_live025");
        server.register("ptl_ipvp_vod_vod035", form -> Map.of("exists", exists(form, vodFav, "programID")));
        server.register("ptl_ipvp_live_live029", form -> Map.of("exists", exists(form, liveFav, "channelID")));
        server.register("ptl_ipvp_vod_vod036", form -> {
            String program = PortalServer.need(form, "programID");
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> r : records(UserHandlers.sessionUser(form), history).values()) {
                if (program.equals(r.get("programID")) && "0".equals(r.get("status"))) {
                    list.add(r);
                }
            }
            return Map.of("historys", list);
        });
        family(server);
    }

    private static void sync(PortalServer server, Kind kind, String query, String update, String delete) {
        server.register(query, form -> {
            Map<String, Map<String, String>> records = records(UserHandlers.sessionUser(form), kind);
            List<Map<String, String>> list;
            synchronized (records) {
                list = new ArrayList<>(records.values());
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("isFullQuery", "1");
            reply.put("count", String.valueOf(list.size()));
            reply.put(kind.listKey, list);
            return reply;
        });
        server.register(update, form -> {
            Map<String, Map<String, String>> records = records(UserHandlers.sessionUser(form), kind);
            for (Map<String, String> item : items(form)) {
                StringBuilder key = new StringBuilder();
                for (String field : kind.keyFields) {
                    String v = item.getOrDefault(field, "");
                    if (v.isEmpty() && !"episodeID".equals(field)) {
                        throw new PortalError("1", field + " is required");
                    }
                    key.append(v).append('|');
                }
                String now = String.valueOf(System.currentTimeMillis());
                synchronized (records) {
                    Map<String, String> r = records.computeIfAbsent(key.toString(), k -> {
                        Map<String, String> created = new LinkedHashMap<>();
                        if ("historys".equals(kind.listKey)) {
                            created.put("episodeID", "");
                        }
                        created.put("createTime", PortalServer.time(System.currentTimeMillis()));
                        return created;
                    });
                    r.putAll(item);
                    describe(r, kind.keyFields[0]);
                    r.put("status", item.getOrDefault("status", "0"));
                    r.put("serverModifyTime", item.getOrDefault("localModifyTime", now));
                    r.putIfAbsent("localModifyTime", r.get("serverModifyTime"));
                    r.put("updateTime", PortalServer.time(System.currentTimeMillis()));
                }
            }
            return null;
        });
        server.register(delete, form -> {
            Map<String, Map<String, String>> records = records(UserHandlers.sessionUser(form), kind);
            for (Map<String, String> item : items(form)) {
                synchronized (records) {
                    for (Map<String, String> r : records.values()) {
                        boolean match = true;
                        for (String field : ID_KEYS) {
                            String v = item.get(field);
                            match &= v == null || v.isEmpty() || v.equals(r.get(field));
                        }
                        if (match) {
                            r.put("status", "-1");
                            r.put("serverModifyTime", item.getOrDefault("localModifyTime", String.valueOf(System.currentTimeMillis())));
                            r.put("updateTime", PortalServer.time(System.currentTimeMillis()));
                        }
                    }
                }
            }
            return null;
        });
    }

    private static Map<String, Map<String, String>> records(String user, Kind kind) {
        return RECORDS.computeIfAbsent(user + "/" + kind.name, k -> new LinkedHashMap<>());
    }

    private static boolean exists(Map<String, String> form, Kind kind, String field) throws PortalError {
        String id = PortalServer.need(form, field);
        Map<String, Map<String, String>> records = records(UserHandlers.sessionUser(form), kind);
        synchronized (records) {
            for (Map<String, String> r : records.values()) {
                if (id.equals(r.get(field)) && "0".equals(r.get("status"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The records of a body: a JSON array (SyncManager), one object (SyncNewManager), or form fields. */
    private static List<Map<String, String>> items(Map<String, String> form) throws PortalError {
        List<Map<String, String>> items = new ArrayList<>();
        String body = form.get(PortalServer.BODY);
        JsonArray array = new JsonArray();
        if (body == null) {
            array.add(new com.google.gson.Gson().toJsonTree(form));
        } else {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonArray()) {
                array = json.getAsJsonArray();
            } else {
                array.add(json);
            }
        }
        for (JsonElement e : array) {
            if (!e.isJsonObject()) {
                throw new PortalError("1", "records must be objects");
            }
            Map<String, String> item = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (PortalServer.HEADER.contains(f.getKey()) || f.getValue().isJsonNull()) {
                    continue;
                }
                String key = f.getKey().replaceAll("Id$", "ID");
                item.put(key, f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
            }
            items.add(item);
        }
        return items;
    }

    /** Fills in names and posters the client left out, from the content data. */
    private static void describe(Map<String, String> r, String idKey) {
        JsonObject content = content();
        if ("programID".equals(idKey)) {
            JsonObject p = find(content, "programs", "programID", r.get("programID"));
            if (p != null) {
                for (String key : new String[] {"programName", "columnID", "actors", "director", "rank"}) {
                    if (p.has(key) && r.getOrDefault(key, "").isEmpty()) {
                        r.put(key, p.get(key).getAsString());
                    }
                }
                if (p.has("time")) {
                    r.putIfAbsent("year", p.get("time").getAsString());
                }
                for (Map<String, Object> item : ContentHandlers.items(p)) {
                    if (item.get("episodeID").equals(r.get("episodeID"))) {
                        r.putIfAbsent("titleName", (String) item.get("episodeName"));
                    }
                }
            }
            r.putIfAbsent("imageUrl", PortalServer.image("poster" + r.get("programID")));
        } else {
            JsonObject c = find(content, "channels", "channelID", r.get("channelID"));
            if (c != null && r.getOrDefault("channelName", "").isEmpty()) {
                r.put("channelName", c.get("channelName").getAsString());
            }
            if (c != null && r.containsKey("remindTime")) {
                r.putIfAbsent("programName", ContentHandlers.s(LiveHandlers.current(c, Long.parseLong(r.get("remindTime"))).slot(), "name"));
            }
            r.putIfAbsent("imageUrl", PortalServer.image("logo" + r.get("channelID")));
        }
    }

    private static JsonObject contentData;

    private static synchronized JsonObject content() {
        if (contentData == null) {
            contentData = new JsonObject();
            if (Files.exists(Paths.get(System.getProperty(PortalServer.DATA_PROPERTY, "stubs/servers/portal"), "content.json"))) {
                contentData = PortalServer.readData("content.json");
            }
        }
        return contentData;
    }

    private static JsonObject find(JsonObject content, String list, String idKey, String id) {
        if (content.has(list) && content.get(list).isJsonArray()) {
            for (JsonElement e : content.getAsJsonArray(list)) {
                if (e.isJsonObject() && e.getAsJsonObject().has(idKey) && id.equals(e.getAsJsonObject().get(idKey).getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static void family(PortalServer server) {
        server.register("omc/getGroupInfoList", form -> {
            String user = UserHandlers.sessionUser(form);
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, Object> g : GROUPS.values()) {
                List<?> members = (List<?>) g.get("members");
                if (members.contains(user)) {
                    Map<String, String> info = new LinkedHashMap<>();
                    info.put("groupID", (String) g.get("groupID"));
                    info.put("userRole", user.equals(members.get(0)) ? "1" : "0");
                    info.put("groupName", (String) g.get("groupName"));
                    info.put("verification", (String) g.get("joinPassword"));
                    list.add(info);
                }
            }
            return Map.of("groupInfo", list);
        });
        server.register("omc/getGroupInfoByGroupID", form -> {
            Map<String, Object> g = group(form);
            Map<String, Object> info = new LinkedHashMap<>(g);
            info.remove("members");
            info.remove("joinPassword");
            return Map.of("groupInfo", List.of(info));
        });
        server.register("omc/getFriendsByGroupID", form -> {
            UserHandlers.sessionUser(form);
            List<Map<String, String>> friends = new ArrayList<>();
            for (Object member : (List<?>) group(form).get("members")) {
                JsonObject u = UserHandlers.account((String) member);
                friends.add(Map.of("userName", (String) member, "imageUrl",
                        u != null && u.has("photo") ? u.get("photo").getAsString() : PortalServer.image("user-" + member)));
            }
            return Map.of("count", String.valueOf(friends.size()), "friendsList", friends);
        });
        server.register("omc/addGroupInfo", form -> {
            String user = UserHandlers.sessionUser(form);
            String name = PortalServer.need(form, "groupName");
            Map<String, Object> g = new LinkedHashMap<>();
            String id = String.valueOf(NEXT_GROUP.incrementAndGet());
            g.put("groupID", id);
            g.put("groupName", name);
            g.put("groupDescription", PortalServer.arg(form, "description", ""));
            g.put("flg", PortalServer.arg(form, "flg", "1"));
            g.put("createTime", PortalServer.time(System.currentTimeMillis()));
            g.put("joinPassword", PortalServer.arg(form, "joinPassword", ""));
            List<String> members = new ArrayList<>();
            members.add(user);
            g.put("members", members);
            GROUPS.put(id, g);
            return Map.of("groupID", id);
        });
        server.register("omc/addGroupRelationship", form -> {
            String user = UserHandlers.sessionUser(form);
            Map<String, Object> g = group(form);
            if (!g.get("joinPassword").equals(PortalServer.arg(form, "joinPassword", ""))) {
                throw new PortalError("3", "wrong group password");
            }
            @SuppressWarnings("unchecked")
            List<String> members = (List<String>) g.get("members");
            synchronized (members) {
                if (members.contains(user)) {
                    throw new PortalError("4", "already in group");
                }
                members.add(user);
            }
            return null;
        });
        server.register("omc/deleteGroupRelationship", form -> {
            String user = UserHandlers.sessionUser(form);
            Map<String, Object> g = group(form);
            List<?> members = (List<?>) g.get("members");
            synchronized (members) {
                if (!members.remove(user)) {
                    throw new PortalError("6", "not in group");
                }
                if (members.isEmpty()) {
                    GROUPS.remove(g.get("groupID"));
                }
            }
            return null;
        });
        server.register("omc/deleteGroup", form -> {
            String user = UserHandlers.sessionUser(form);
            Map<String, Object> g = group(form);
            if (!user.equals(((List<?>) g.get("members")).get(0))) {
                throw new PortalError("7", "only the creator deletes a group");
            }
            GROUPS.remove(g.get("groupID"));
            return null;
        });
    }

    private static Map<String, Object> group(Map<String, String> form) throws PortalError {
        Map<String, Object> g = GROUPS.get(PortalServer.need(form, "groupID"));
        if (g == null) {
            throw new PortalError("6", "no group " + form.get("groupID"));
        }
        return g;
    }
}
