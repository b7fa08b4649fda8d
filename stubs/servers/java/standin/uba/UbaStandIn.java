/*
 * Small working replacement of the usage-data (UBA) server. UBAUtils posts one text line per event,
 * "clientType|clientId|regionCode|serviceType|timeMs|f1^f2^...\r\n", to the address in pref "210";
 * the same config key gives AdvManager its ad-trace address, which is read with GET and a query.
 * UBAStatistics posts play records to the same address (PortalConfig.daUrl), a header of five '|'
 * fields with the business fields after its time: "[exit@]type|id|region|network|time^03^f1^...\r\n".
 * This server keeps every well-formed line and every trace query, answers 200, and refuses any other
 * line (fewer than six '|' fields and not such a record) with 400. Runs on 127.0.0.1 only.
 */
package standin.uba;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class UbaStandIn {

    private final HttpServer server;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> traces = new LinkedBlockingQueue<>();

    private UbaStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static UbaStandIn start() throws IOException {
        return new UbaStandIn();
    }

    /** The value for pref "210". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The next kept line (without its line end), or null after the timeout. */
    public String nextLine(long timeoutMs) throws InterruptedException {
        return lines.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** The next ad-trace query, or null after the timeout. */
    public String nextTrace(long timeoutMs) throws InterruptedException {
        return traces.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        if ("GET".equals(ex.getRequestMethod())) {
            traces.add(String.valueOf(ex.getRequestURI().getRawQuery()));
        } else if ("POST".equals(ex.getRequestMethod())) {
            List<String> got = new ArrayList<>();
            for (String line : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\r\n")) {
                String[] f = line.split("\\|", -1);
                if (f.length < 6 && !(f.length == 5 && f[4].indexOf('^') > 0)) {
                    status = 400;
                } else {
                    got.add(line);
                }
            }
            if (status == 200) {
                lines.addAll(got);
            }
        } else {
            status = 405;
        }
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }
}
