/*
 * Provides small helpers for the netdiag code: a blocking HTTP GET that returns at most 64 KiB of
 * a 200 response body, a string wrapper over it, and helpers that run work on the main looper or
 * in the background. httpGet blocks on network I/O, so it belongs on a thread started by
 * runInBack; runInMain hands work back to the main thread.
 */
package com.torsazo.omc.qiniu.netdiag;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 工具类。
 */
public final class Util {

    /**
     * Upper bound in bytes for a response body; it is also the read buffer size and the assumed
     * length when no Content-Length is sent.
     */
    final static private int Max = 64 * 1024;

    static String httpGetString(String url) throws IOException {
        byte[] b = httpGet(url);
        // A null body (non-200 status, too large or empty) stays null; bytes decode with the
        // platform default charset.
        return b == null ? null : new String(b);
    }

    // 快速简陋原始的 http get 请求。
    // 最多 64k 的响应内容。
    static byte[] httpGet(String url) throws IOException {
        byte[] bs = null;
        URL u = new URL(url);
        HttpURLConnection httpConn = (HttpURLConnection) u.openConnection();

        httpConn.setConnectTimeout(10 * 1000);
        httpConn.setReadTimeout(20 * 1000);

        // Any status other than 200 yields null without reading the body.
        if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            int length = httpConn.getContentLength();
            // getContentLength returns -1 when the length is unknown, so the body is read up to
            // the cap; a declared length of 70000 exceeds 65536 and yields null.
            if (length < 0) {
                length = Max;
            }

            if (length <= Max) {
                InputStream is = httpConn.getInputStream();

                byte[] data = new byte[Max];
                int read = 0;
                try {
                    int n;
                    // Reads until the buffer is full or the stream ends, so an undeclared body
                    // longer than 65536 bytes is cut at that size.
                    while (read < data.length && (n = is.read(data, read, data.length - read)) > 0) {
                        read += n;
                    }
                } finally {
                    is.close();
                    httpConn.disconnect();
                }

                // Trims to the exact count: 1200 bytes read are copied into a 1200-byte array,
                // while zero bytes leaves the result null.
                if (read > 0) {
                    if (read < data.length) {
                        bs = new byte[read];
                        System.arraycopy(data, 0, bs, 0, read);
                    } else {
                        bs = data;
                    }
                }
            }
        }

        httpConn.disconnect();
        return bs;
    }

    /**
     * Queues r on the main thread; it runs later, not before this method returns.
     */
    static void runInMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void runInBack(Runnable r) {
        // From API 11 AsyncTask.execute queues r on the shared serial executor; older versions get
        // a dedicated thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AsyncTask.execute(r);
        } else {
            new Thread(r).start();
        }
    }
}
