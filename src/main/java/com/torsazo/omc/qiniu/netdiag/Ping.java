/*
 * Resolves the host, then tries the system ping command. If the command cannot start, is
 * interrupted or prints no summary line, it falls back to isReachable probes. Every line produced
 * is written to output as it appears, and the Result is handed to complete through Util.runInMain.
 * stop sets a flag that is read between isReachable probes.
 */
package com.torsazo.omc.qiniu.netdiag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ICMP ping：调用系统 ping 命令；命令不可用或无权限时，以 InetAddress.isReachable 逐次探测。
 * 结果在主线程回调。
 */
public final class Ping implements Task {

    /**
     * Recognises summaries such as "4 packets transmitted, 4 received" and "4 packets transmitted,
     * 4 packets received"; the optional group covers both forms.
     */
    private static final Pattern SUMMARY = Pattern.compile("(\\d+) packets transmitted, (\\d+) (packets )?received");

    private final String address;
    private final int count;
    private final Output output;
    private final Callback complete;
    private volatile boolean stopped;

    private Ping(String address, int count, Output output, Callback complete) {
        this.address = address;
        this.count = count;
        this.output = output;
        this.complete = complete;
    }

    /**
     * Returns at once so the caller can stop the Task; the work itself runs through
     * Util.runInBack.
     */
    public static Task start(String address, int count, Output output, Callback complete) {
        final Ping p = new Ping(address, count, output, complete);
        Util.runInBack(new Runnable() {
            @Override
            public void run() {
                p.run();
            }
        });
        return p;
    }

    private void run() {
        String ip = resolve(address, output);
        Result r;
        if (ip == null) {
            r = new Result("unknown host " + address, "");
        } else {
            r = command(ip);
            // A null from command means there was no usable output, so the isReachable fallback
            // runs.
            if (r == null) {
                r = reach(ip);
            }
        }
        final Result result = r;
        Util.runInMain(new Runnable() {
            @Override
            public void run() {
                complete.complete(result);
            }
        });
    }

    // 系统 ping 命令；取不到统计行时返回 null
    private Result command(String ip) {
        StringBuilder sb = new StringBuilder();
        try {
            // -n keeps addresses numeric and -c sets the request count; merging stderr into stdout
            // sends error text to output as well.
            Process process = new ProcessBuilder("ping", "-n", "-c", String.valueOf(count), ip)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.write(line);
                sb.append(line).append("\n");
            }
            reader.close();
            // Waited on only after the output is drained, so the process cannot block on a full
            // pipe.
            process.waitFor();
        } catch (IOException e) {
            output.write("ping command: " + e.getMessage());
            return null;
        } catch (InterruptedException e) {
            // Restores the thread's interrupt status before giving up on the command.
            Thread.currentThread().interrupt();
            return null;
        }
        Matcher m = SUMMARY.matcher(sb);
        // The whole printed output, not just the summary, becomes the result text.
        return m.find() ? new Result(sb.toString().trim(), ip) : null;
    }

    private Result reach(String ip) {
        int received = 0;
        long total = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count && !stopped; i++) {
            long begin = System.nanoTime();
            boolean ok;
            try {
                // Each probe waits at most 1000 ms; an error while resolving or probing counts as
                // no reply.
                ok = InetAddress.getByName(ip).isReachable(1000);
            } catch (IOException e) {
                ok = false;
            }
            // Elapsed time in microseconds; dividing by 1000f keeps the fraction, so 12345 us
            // prints time=12.345 ms.
            long us = (System.nanoTime() - begin) / 1000;
            String line = ok ? "reply from " + ip + ": seq=" + i + " time=" + us / 1000f + " ms"
                    : "no reply from " + ip + ": seq=" + i;
            output.write(line);
            sb.append(line).append("\n");
            if (ok) {
                received++;
                total += us;
            }
        }
        // For example, count 4 with 3 replies totalling 36000 us appends "4 packets transmitted, 3
        // received, avg 12.0 ms".
        sb.append(count).append(" packets transmitted, ").append(received).append(" received");
        if (received > 0) {
            sb.append(", avg ").append(total / received / 1000f).append(" ms");
        }
        return new Result(sb.toString(), ip);
    }

    /**
     * Shared with TcpPing and TraceRoute; a failed lookup is written to output and returns null.
     */
    static String resolve(String host, Output output) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (IOException e) {
            output.write("resolve " + host + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    public void stop() {
        // Volatile so the background loop sees the change.
        stopped = true;
    }

    public interface Callback {
        void complete(Result r);
    }

    public static final class Result {
        public final String result;
        public final String ip;

        public Result(String result, String ip) {
            this.result = result;
            this.ip = ip;
        }

        @Override
        public String toString() {
            return ip + "\n" + result;
        }
    }
}
