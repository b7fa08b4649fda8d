/*
 * Resolves the host, then runs one TTL-limited system ping per hop, from TTL 1 up to MAX_HOP,
 * taking the first from-address in each output as the hop. Each hop, or * when none replies, is
 * written to output and collected. The collected text and ip then go to complete through
 * Util.runInMain.
 */
package com.torsazo.omc.qiniu.netdiag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 路由跟踪：以逐跳递增 TTL 的系统 ping 命令探测每一跳的地址，到达目标或满 30 跳为止。
 * ping 命令不可用时，内容为失败原因。结果在主线程回调。
 */
public final class TraceRoute implements Task {

    private static final int MAX_HOP = 30;
    /**
     * The character class includes ':' for IPv6, so after an IPv4 address it also captures the
     * following colon, which probe strips.
     */
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]+)");

    private final String address;
    private final Output output;
    private final Callback complete;
    private volatile boolean stopped;

    private TraceRoute(String address, Output output, Callback complete) {
        this.address = address;
        this.output = output;
        this.complete = complete;
    }

    public static Task start(String address, Output output, Callback complete) {
        final TraceRoute t = new TraceRoute(address, output, complete);
        Util.runInBack(new Runnable() {
            @Override
            public void run() {
                t.run();
            }
        });
        return t;
    }

    private void run() {
        final StringBuilder content = new StringBuilder();
        String ip = Ping.resolve(address, output);
        // With no ip the loop never runs, and the Result gets a null ip and this message.
        if (ip == null) {
            content.append("unknown host ").append(address);
        }
        for (int ttl = 1; ip != null && ttl <= MAX_HOP && !stopped; ttl++) {
            String hop;
            try {
                hop = probe(ip, ttl);
            } catch (IOException e) {
                content.append("traceroute failed: ").append(e.getMessage());
                // The command could not be started or read; the reason is kept and no further hops
                // are tried.
                break;
            }
            // For example, TTL 3 with no reply gives the line "3", a tab, then "*".
            String line = ttl + "\t" + (hop == null ? "*" : hop);
            output.write(line);
            content.append(line).append("\n");
            // Stops as soon as the reply comes from the target itself.
            if (ip.equals(hop)) {
                break;
            }
        }
        final Result result = new Result(ip, content.toString().trim());
        Util.runInMain(new Runnable() {
            @Override
            public void run() {
                complete.complete(result);
            }
        });
    }

    // 一次 TTL 受限的 ping，返回应答方地址，无应答为 null
    private static String probe(String ip, int ttl) throws IOException {
        // -c 1 sends one request, -W 1 waits up to a second for it, and -t sets the TTL, so the
        // router at that distance answers with time exceeded.
        Process process = new ProcessBuilder("ping", "-n", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), ip)
                .redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String hop = null;
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                Matcher m = FROM.matcher(line);
                // Only the first match is kept, but reading continues so that the output is
                // drained.
                if (hop == null && m.find()) {
                    hop = m.group(1).replaceAll(":$", "");
                }
            }
        } finally {
            // destroy ends the process if it is still running; the process is not waited on.
            process.destroy();
            reader.close();
        }
        return hop;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    public interface Callback {
        void complete(Result r);
    }

    public static final class Result {
        public final String ip;
        private final String content;

        public Result(String ip, String content) {
            this.ip = ip;
            this.content = content;
        }

        public String content() {
            return content;
        }
    }
}
