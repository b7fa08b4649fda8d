/*
 * Resolves the host through Ping.resolve, then opens up to count TCP connections to the port one
 * after another. Each outcome is written to output, and the times are folded into min, average and
 * max. stop is read before each attempt, and the Result goes to complete through Util.runInMain.
 */
package com.torsazo.omc.qiniu.netdiag;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP ping：对目标端口逐次建立 TCP 连接并计时。结果在主线程回调。
 */
public final class TcpPing implements Task {

    /**
     * Connect timeout in milliseconds, applied to each attempt.
     */
    private static final int TIMEOUT = 2000;

    private final String address;
    private final int port;
    private final int count;
    private final Output output;
    private final Callback complete;
    private volatile boolean stopped;

    private TcpPing(String address, int port, int count, Output output, Callback complete) {
        this.address = address;
        this.port = port;
        this.count = count;
        this.output = output;
        this.complete = complete;
    }

    public static Task start(String address, int port, int count, Output output, Callback complete) {
        final TcpPing p = new TcpPing(address, port, count, output, complete);
        Util.runInBack(new Runnable() {
            @Override
            public void run() {
                p.run();
            }
        });
        return p;
    }

    private void run() {
        String ip = Ping.resolve(address, output);
        int dropped = 0;
        // min starts at Long.MAX_VALUE so the first success sets it; if no attempt succeeds it is
        // reported as 0.
        long min = Long.MAX_VALUE, max = 0, total = 0;
        String error = null;
        // Counts only the attempts actually made: fewer than count if stopped, and 0 if the host
        // did not resolve.
        int sent = 0;
        for (int i = 0; ip != null && i < count && !stopped; i++) {
            sent++;
            // Wall-clock milliseconds, so the measured time covers both socket creation and
            // connect.
            long begin = System.currentTimeMillis();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(ip, port), TIMEOUT);
                long time = System.currentTimeMillis() - begin;
                output.write("connect to " + ip + ":" + port + " " + time + "ms");
                min = Math.min(min, time);
                max = Math.max(max, time);
                total += time;
            } catch (IOException e) {
                dropped++;
                // Only the last failure's message is kept, even if later attempts succeed.
                error = e.getMessage();
                output.write("connect to " + ip + ":" + port + " failed: " + error);
            } finally {
                try {
                    // Closed after every attempt, connected or not; any error on close is ignored.
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
        int ok = sent - dropped;
        // For example, count 4 with times of 10, 20 and 25 ms and one failure gives sent 4,
        // dropped 1, min 10, avg 55/3 = 18 by integer division, and max 25.
        final Result result = new Result(ip == null ? "" : ip, port, sent, dropped,
                ok > 0 ? min : 0, ok > 0 ? total / ok : 0, max, ip == null ? "unknown host " + address : error);
        Util.runInMain(new Runnable() {
            @Override
            public void run() {
                complete.complete(result);
            }
        });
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
        public final int port;
        public final int count;
        public final int dropped;
        public final long minTime;
        public final long avgTime;
        public final long maxTime;
        /**
         * Holds the unknown-host text, the last connect failure message, or null when every
         * attempt connected.
         */
        public final String error;

        public Result(String ip, int port, int count, int dropped, long minTime, long avgTime, long maxTime,
                      String error) {
            this.ip = ip;
            this.port = port;
            this.count = count;
            this.dropped = dropped;
            this.minTime = minTime;
            this.avgTime = avgTime;
            this.maxTime = maxTime;
            this.error = error;
        }

        @Override
        public String toString() {
            return "tcp connect " + ip + ":" + port + " count=" + count + " dropped=" + dropped
                    + " min/avg/max=" + minTime + "/" + avgTime + "/" + maxTime + "ms"
                    + (error == null ? "" : " error=" + error);
        }
    }
}
