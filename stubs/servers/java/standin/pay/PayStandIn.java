/*
 * Stand-in for the payment provider's billing server (ComPay .../payordermanage/*.json), which the
 * payment SDK's PaymentApi posts to. Billing is not rebuilt: orders are created and remembered, and
 * every order stays unpaid. Requests are form-urlencoded; answers are Base64 of GBK JSON, as the
 * SDK's ResponseParser reads them. Runs on 127.0.0.1 only; the SDK reaches it through the
 * "payServer" setting in the "ProviderCenter" preferences.
 */
package standin.pay;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayStandIn {

    public static final String PATH = "/ComPay/compay/buzz/payordermanage/";
    /** PAYSTATE of every order: not paid. */
    public static final String UNPAID = "0";
    /** The payment methods offered with each order (bank code, account). */
    private static final String[][] ACCOUNTS = {{"CCB", "6217000010001"}, {"CUP", "6222000010002"},
            {"WCPAY", "wx0000000003"}, {"ZFB", "2088000000004"}};

    private final HttpServer server;
    private final AtomicInteger nextPlatformNo = new AtomicInteger(1);
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** Every request's form fields, with "path" added, in arrival order. */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    private PayStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public static PayStandIn start() throws IOException {
        return new PayStandIn();
    }

    /** The value for the "payServer" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        form.put("path", path);
        received.add(form);
        Map<String, Object> reply;
        switch (path) {
            case "payOrder.json": reply = createOrder(form); break;
            case "appReqPay.json": reply = requestPay(form); break;
            case "queryOrder.json": reply = queryOrder(form); break;
            case "queryOrdNum.json": reply = queryOrderNum(form); break;
            default: ex.sendResponseHeaders(404, -1); ex.close(); return;
        }
        byte[] body = Base64.getEncoder().encode(new Gson().toJson(reply).getBytes(Charset.forName("GBK")));
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> createOrder(Map<String, String> form) {
        String platformNo = String.format("P%08d", nextPlatformNo.getAndIncrement());
        Map<String, String> order = new LinkedHashMap<>(form);
        order.put("platformNo", platformNo);
        orders.put(platformNo, order);
        List<Map<String, String>> accounts = new ArrayList<>();
        for (String[] a : ACCOUNTS) {
            Map<String, String> acc = new LinkedHashMap<>();
            acc.put("BNKORGCODE", a[0]);
            acc.put("ACCNUMBER", a[1]);
            accounts.add(acc);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("RETURNCODE", "000");
        r.put("COLLACCLIST", accounts);
        r.put("MERCHANT", form.get("merchantID"));
        r.put("PLATFORMNO", platformNo);
        r.put("USERNO", form.get("userNo"));
        r.put("ORDNUM", form.get("ordNum"));
        r.put("ORDDATE", form.get("ordDate"));
        r.put("PAYMENT", form.get("payMent"));
        r.put("CHRGNAME", form.get("chrgName"));
        return r;
    }

    /** Paying is not possible here: the request is refused and the order stays unpaid. */
    private Map<String, Object> requestPay(Map<String, String> form) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("RETURNCODE", orders.containsKey(form.get("platformNo")) ? "001" : "404");
        return r;
    }

    private Map<String, Object> queryOrder(Map<String, String> form) {
        Map<String, String> order = orders.get(form.get("platformNo"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("RETURNCODE", order == null ? "404" : "000");
        if (order != null) {
            r.put("merchantID", order.get("merchantID"));
            r.put("platformNo", order.get("platformNo"));
            r.put("ordNum", order.get("ordNum"));
            r.put("ordDate", order.get("ordDate"));
            r.put("payMent", order.get("payMent"));
            r.put("payState", UNPAID);
        }
        return r;
    }

    private Map<String, Object> queryOrderNum(Map<String, String> form) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map<String, String> order : orders.values()) {
            if (order.get("ordNum").equals(form.get("ordNum")) && order.get("merchantID").equals(form.get("merchantID"))) {
                r.put("MERCHANTID", order.get("merchantID"));
                r.put("PLATFORMNO", order.get("platformNo"));
                r.put("ORDNUM", order.get("ordNum"));
                r.put("ORDDATE", order.get("ordDate"));
                r.put("PAYMENT", Float.valueOf(order.get("payMent")));
                r.put("PAYSTATE", UNPAID);
            }
        }
        return r;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
