/*
 * Stand-in for the operator's portal server (tests and the start example only): accounts (aaa_usr_*: SMS code,
 * register, login, logout, passwords, user info, photo), play authorisation (aaa_aut_*) and the billing codes
 * xae_bos_* (goods, orders, balance), the online payment xae_smp_smp001 and the Fujian pay service's account query
 * over stubs/servers/portal/users.json. Passwords travel as the app's digest, MD5 hex of the password followed by
 * "torsazo3screen". Billing never takes a payment: every order stays unpaid.
 */
package standin.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UserHandlers {
    private static final String USR = "aaa_usr_";
    private static final String BOS = "xae_bos_";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Accounts by user name; each a copy of its users.json record plus "digest". */
    private static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    /** Logged-in sessions: token to user name. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** SMS codes by phone number: {code, expiry millis}. */
    private static final Map<String, String[]> SMS = new ConcurrentHashMap<>();
    /** Orders by user name. */
    private static final Map<String, List<Map<String, String>>> ORDERS = new ConcurrentHashMap<>();

    private UserHandlers() {
    }

    /** The SMS verification code last sent to phone (what the user would read on the phone), or null. */
    public static String smsCode(String phone) {
        String[] sent = SMS.get(phone);
        return sent == null ? null : sent[0];
    }

    /** The user of the request's session (puser + ptoken, or DRMtoken), else status "2". */
    public static String sessionUser(Map<String, String> form) throws PortalError {
        String token = PortalServer.arg(form, "ptoken", form.get("DRMtoken"));
        String user = token == null ? null : SESSIONS.get(token);
        String claimed = form.get("puser");
        if (user == null || claimed != null && !claimed.isEmpty() && !claimed.equals(user)) {
            throw new PortalError("2", "not logged in");
        }
        return user;
    }

    /** The account record of a user, or null. */
    public static JsonObject account(String user) {
        return user == null ? null : USERS.get(user);
    }

    static void registerAll(PortalServer server) {
        JsonObject data = PortalServer.readData("users.json");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("digest", digest(u.remove("password").getAsString()));
            USERS.put(u.get("user").getAsString(), u);
        }
        JsonObject newUser = data.getAsJsonObject("newUser");
        long smsTimeout = data.get("smsCodeTimeout").getAsLong();

        server.register(USR + "usr005", form -> {
            String phone = PortalServer.need(form, "phoneNumber");
            if (!phone.matches("1\\d{10}")) {
                throw new PortalError("1", "bad phone number");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis() + smsTimeout * 1000)});
            System.out.println("portal stand-in: SMS code " + code + " to " + phone);
            return Map.of("timeout", String.valueOf(smsTimeout));
        });
        server.register(USR + "usr006", form -> {
            checkSms(PortalServer.need(form, "phoneNumber"), PortalServer.need(form, "token"), false);
            return null;
        });
        server.register(USR + "usr002", form -> {
            String user = PortalServer.need(form, "user");
            String phone = PortalServer.need(form, "phoneNumber");
            String password = PortalServer.need(form, "password");
            if (USERS.containsKey(user)) {
                throw new PortalError("4", "user exists: " + user);
            }
            // the register screen sends the SMS code it asked for; the register dialog registers by e-mail, without one
            if (form.containsKey("token") || PortalServer.arg(form, "email", "").isEmpty()) {
                checkSms(phone, PortalServer.arg(form, "token", ""), true);
            }
            JsonObject u = newUser.deepCopy();
            u.addProperty("user", user);
            u.addProperty("digest", password);
            u.addProperty("phoneNumber", phone);
            u.addProperty("email", PortalServer.arg(form, "email", ""));
            u.addProperty("cardNumber", PortalServer.arg(form, "cardNumber", ""));
            u.addProperty("nickname", user);
            u.addProperty("createTime", PortalServer.time(System.currentTimeMillis()));
            if (USERS.putIfAbsent(user, u) != null) {
                throw new PortalError("4", "user exists: " + user);
            }
            return Map.of("recommendCaNumber", u.get("cardNumber").getAsString());
        });
        server.register(USR + "usr001", form -> {
            JsonObject u = checkPassword(PortalServer.need(form, "user"), PortalServer.need(form, "password"));
            String token = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(token, u.get("user").getAsString());
            u.addProperty("lastLogin", PortalServer.time(System.currentTimeMillis()));
            Map<String, String> reply = new LinkedHashMap<>();
            reply.put("AAAtoken", token);
            reply.put("businessToken", businessToken(token));
            reply.put("DRMtoken", token);
            reply.put("userCode", u.get("customerNum") == null ? u.get("user").getAsString() : u.get("customerNum").getAsString());
            reply.put("userName", u.get("user").getAsString());
            return reply;
        });
        server.register(USR + "usr003", form -> {
            sessionUser(form);
            SESSIONS.remove(form.get("ptoken"));
            return null;
        });
        server.register(USR + "usr004", form -> {
            String user = sessionUser(form);
            JsonObject u = checkPassword(PortalServer.arg(form, "user", user), PortalServer.need(form, "oldPassword"));
            if (!user.equals(u.get("user").getAsString())) {
                throw new PortalError("2", "not logged in as " + u.get("user").getAsString());
            }
            u.addProperty("digest", PortalServer.need(form, "newPassword"));
            return null;
        });
        server.register(USR + "usr007", form -> {
            String phone = PortalServer.need(form, "phoneNumber");
            JsonObject u = null;
            for (JsonObject candidate : USERS.values()) {
                if (phone.equals(candidate.get("phoneNumber").getAsString())
                        && PortalServer.arg(form, "user", candidate.get("user").getAsString()).equals(candidate.get("user").getAsString())) {
                    u = candidate;
                }
            }
            if (u == null) {
                throw new PortalError("6", "no user with phone number " + phone);
            }
            String password = form.containsKey("newPassword") ? form.get("newPassword") : PortalServer.need(form, "password");
            checkSms(phone, PortalServer.need(form, "token"), true);
            u.addProperty("digest", password);
            return null;
        });
        server.register(USR + "usr008", form -> userInfo(account(sessionUser(form))));
        server.register(USR + "usr009", form -> {
            JsonObject u = account(sessionUser(form));
            for (String key : new String[] {"nickname", "sex", "birthday", "personalitySignature", "email"}) {
                if (form.containsKey(key)) {
                    u.addProperty(key, form.get(key));
                }
            }
            return null;
        });
        server.register(USR + "usr010", form -> {
            String user = sessionUser(form);
            String photo = PortalServer.need(form, "photo");
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(photo.substring(photo.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                throw new PortalError("1", "photo is not base64");
            }
            String name = "photo-" + user + "-" + System.currentTimeMillis();
            PortalServer.putFile(name, image);
            account(user).addProperty("photo", PortalServer.url("/file/" + name));
            return Map.of("imageUrl", PortalServer.url("/file/" + name));
        });

        server.register("aaa_aut_aut001", form -> auth(form, false));
        server.register("aaa_aut_aut002", form -> auth(form, true));

        JsonArray goods = data.getAsJsonArray("goods");
        server.register(BOS + "bos001", form -> {
            String business = PortalServer.arg(form, "businessID", "000000");
            JsonArray list = new JsonArray();
            for (JsonElement e : goods) {
                if ("000000".equals(business) || business.equals(e.getAsJsonObject().get("businessID").getAsString())) {
                    list.add(e);
                }
            }
            return Map.of("goodsList", list);
        });
        server.register(BOS + "bos002", form -> {
            String user = sessionUser(form);
            String id = PortalServer.need(form, "goodsID");
            JsonObject good = null;
            for (JsonElement e : goods) {
                if (id.equals(e.getAsJsonObject().get("goodsID").getAsString())) {
                    good = e.getAsJsonObject();
                }
            }
            if (good == null) {
                throw new PortalError("6", "no goods " + id);
            }
            int count;
            try {
                count = Integer.parseInt(PortalServer.arg(form, "count", "1"));
            } catch (NumberFormatException e) {
                throw new PortalError("1", "bad count");
            }
            if (count < 1) {
                throw new PortalError("1", "bad count");
            }
            Map<String, String> order = new LinkedHashMap<>();
            order.put("orderID", "O" + System.currentTimeMillis() + RANDOM.nextInt(10));
            order.put("orderDes", good.get("goodsDes").getAsString());
            order.put("totalPrice", new BigDecimal(good.get("goodsPrices").getAsString()).multiply(BigDecimal.valueOf(count)).toPlainString());
            order.put("orderDate", PortalServer.time(System.currentTimeMillis()));
            order.put("orderStatus", "2");
            order.put("goodsName", good.get("goodsName").getAsString());
            order.put("goodsAmount", String.valueOf(count));
            order.put("balance", account(user).get("balance").getAsString());
            ORDERS.computeIfAbsent(user, k -> new ArrayList<>()).add(order);
            return order;
        });
        server.register(BOS + "bos003", form -> {
            String user = sessionUser(form);
            String status = PortalServer.arg(form, "orderStatus", "0");
            String from = PortalServer.arg(form, "startTime", "");
            String to = PortalServer.arg(form, "endTime", "99999999999999");
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> order : ORDERS.getOrDefault(user, List.of())) {
                String date = order.get("orderDate");
                if (("0".equals(status) || status.equals(order.get("orderStatus"))) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                    list.add(order);
                }
            }
            return Map.of("orderList", list);
        });
        server.register(BOS + "bos004", form -> {
            String id = PortalServer.need(form, "orderID");
            for (Map<String, String> order : ORDERS.getOrDefault(sessionUser(form), List.of())) {
                if (id.equals(order.get("orderID"))) {
                    if (!"2".equals(order.get("orderStatus"))) {
                        throw new PortalError("7", "order " + id + " cannot be cancelled");
                    }
                    order.put("orderStatus", "3");
                    return null;
                }
            }
            throw new PortalError("6", "no order " + id);
        });
        server.register("xae_smp_smp001", form -> {
            String id = PortalServer.need(form, "orderID");
            for (Map<String, String> order : ORDERS.getOrDefault(sessionUser(form), List.of())) {
                if (id.equals(order.get("orderID"))) {
                    // no payment provider answers here: the order is left as it is, unpaid
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("requestId", id);
                    reply.put("passThrough", PortalServer.arg(form, "passThrough", ""));
                    reply.put("result", order.get("orderStatus"));
                    reply.put("resultSignature", "");
                    reply.put("usedList", List.of());
                    reply.put("bankCardTypeList", List.of());
                    return reply;
                }
            }
            throw new PortalError("6", "no order " + id);
        });
        server.register(BOS + "bos006", form -> {
            JsonObject u = account(sessionUser(form));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("balance", u.get("balance").getAsString());
            reply.put("accountBalance", u.get("accountBalance"));
            return reply;
        });
    }

    /**
     * The Fujian pay service's account query at payServiceUrl (configInfos) + "buzz/payquerymgr/...": by smart-card
     * number (cardNo) or user number (userNo, the customer number), a bare JSON reply in GBK, returnCode "000" with the
     * account and its balance, "001" for an unknown account or a request without agentCode or macValue.
     */
    static Map<String, String> fujianAccount(String service, Map<String, String> form) {
        boolean byCard = service.endsWith("qryUserAccByIcCard.json");
        String number = form.get(byCard ? "cardNo" : "userNo");
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("returnCode", "001");
        if (PortalServer.arg(form, "agentCode", null) == null || PortalServer.arg(form, "macValue", null) == null) {
            return reply;
        }
        for (JsonObject u : USERS.values()) {
            if (u.has("customerNum") && number != null && number.equals(u.get(byCard ? "cardNumber" : "customerNum").getAsString())) {
                reply.put("returnCode", "000");
                reply.put("userNo", u.get("customerNum").getAsString());
                reply.put("accName", u.get("customerName").getAsString());
                reply.put("balance", u.get("balance").getAsString());
                reply.put("areaCode", u.get("areaCode").getAsString());
            }
        }
        return reply;
    }

    /** The app's password digest: MD5 hex of the password and the fixed suffix. */
    static String digest(String password) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((password + "torsazo3screen").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject checkPassword(String user, String digest) throws PortalError {
        JsonObject u = USERS.get(user);
        if (u == null) {
            throw new PortalError("6", "no such user: " + user);
        }
        if (!u.get("digest").getAsString().equalsIgnoreCase(digest)) {
            throw new PortalError("3", "wrong password");
        }
        return u;
    }

    private static void checkSms(String phone, String code, boolean use) throws PortalError {
        String[] sent = SMS.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            throw new PortalError("5", "wrong verification code");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            throw new PortalError("5", "verification code expired");
        }
        if (use) {
            SMS.remove(phone);
        }
    }

    private static String businessToken(String token) {
        return "b" + token.substring(0, 16);
    }

    private static Object userInfo(JsonObject u) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[] {"user", "phoneNumber", "email", "cardNumber", "createTime", "lastLogin", "nickname",
                "sex", "birthday", "personalitySignature", "customerNum", "customerName", "customerAddress", "isVip", "vipduedate"}) {
            info.put(key, u.has(key) ? u.get(key).getAsString() : "");
        }
        String photo = u.has("photo") ? u.get("photo").getAsString() : PortalServer.image("user-" + u.get("user").getAsString());
        info.put("photoImg", Map.of("high", photo, "middle", photo, "low", photo));
        return info;
    }

    /**
     * Rights of the token's user as the query string the app parses: errorcode 0 and the user's rights bits (1 live,
     * 2 time-shift, 4 look-back, 8 VOD; paid packages add none, as billing never completes), or errorcode 1 for an
     * unknown token. V2 spells the keys a / pd / t.
     */
    private static Object auth(Map<String, String> form, boolean v2) {
        String token = form.get("DRMtoken");
        String user = token == null ? null : SESSIONS.get(token);
        JsonObject u = account(user);
        StringBuilder result = new StringBuilder();
        if (u == null) {
            result.append("errorcode=1&auth_message=not+logged+in");
        } else {
            result.append("errorcode=0&").append(v2 ? "a=" : "acl=").append(u.get("rights").getAsString())
                    .append(v2 ? "&pd=" : "&previewduration=").append(u.get("previewDuration").getAsString())
                    .append(v2 ? "&t=" : "&businessToken=").append(businessToken(token));
        }
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("authResult", result.toString());
        if (!v2) {
            reply.put("status", "0");
            reply.put("errorcode", u == null ? "1" : "0");
            reply.put("programid", PortalServer.arg(form, "programID", ""));
        }
        return reply;
    }
}
