/*
 * Serves files under a root directory over plain HTTP on a given port. The constructor binds the
 * ServerSocket and starts a daemon accept loop; each accepted connection gets its own thread
 * running serve. serve parses the request line and any Range header, writes headers through reply,
 * streams the selected bytes and closes the socket, so each connection carries one request. Only
 * GET and HEAD are answered. stop closes the server socket, which ends the accept loop.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.data;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 局域网文件服务器：把 wwwroot 下的文件以 HTTP 提供给机顶盒 (GET/HEAD，支持 Range 以便视频拖动)。
 * 构造即开始监听 port，stop() 关闭。
 */
public class HttpServer {

	private static final String TAG = "HttpServer";
	/**
	 * Matches a single range that has a start, such as bytes=100- or bytes=100-199; a suffix form
	 * like bytes=-500 does not match, so the whole file is sent with 200.
	 */
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	private final File mRoot;
	private final ServerSocket mServerSocket;

	public HttpServer(int port, File wwwroot) throws IOException {
		mRoot = wwwroot;
		// Binding happens in the constructor, so a port already in use throws IOException before
		// any thread starts.
		mServerSocket = new ServerSocket(port);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!mServerSocket.isClosed()) {
					try {
						final Socket socket = mServerSocket.accept();
						// an accept under way when stop() closes the socket may still hand back a connection
						if (mServerSocket.isClosed()) {
							socket.close();
							break;
						}
						new Thread(new Runnable() {
							@Override
							public void run() {
								serve(socket);
							}
						}).start();
					} catch (IOException e) {
						// After stop, accept throws and isClosed turns true, so the loop ends on
						// its next check.
						Log.i(TAG, "stopped accepting: " + e.getMessage());
					}
				}
			}
		}, TAG);
		// A daemon thread does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		try {
			mServerSocket.close();
		} catch (IOException e) {
			Log.e(TAG, "close", e);
		}
	}

	private void serve(Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			// If the client closes early, readLine returns null; String.valueOf turns that into
			// "null", which splits into one element and gets a 405.
			String[] request = String.valueOf(in.readLine()).split(" ");
			String range = null;
			// Reads headers up to the blank line and keeps only Range, matched case-insensitively.
			for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine()) {
				if (line.toLowerCase().startsWith("range:")) {
					range = line.substring(6).trim();
				}
			}
			OutputStream out = socket.getOutputStream();
			if (request.length < 2 || !("GET".equals(request[0]) || "HEAD".equals(request[0]))) {
				reply(out, "405 Method Not Allowed", "text/plain", 0, null);
				return;
			}
			// Drops the query string and then percent-decodes, so "/v%20a.mp4?x=1" becomes "/v
			// a.mp4".
			String path = URLDecoder.decode(request[1].split("\\?")[0], "UTF-8");
			File file = new File(mRoot, path);
			// Any path containing "..", as well as directories and missing files, gets a 404.
			if (path.contains("..") || !file.isFile()) {
				reply(out, "404 Not Found", "text/plain", 0, null);
				return;
			}
			long length = file.length();
			long from = 0;
			// A 1000-byte file with no Range is sent as bytes 0 to 999 with 200.
			long to = length - 1;
			String status = "200 OK";
			String contentRange = null;
			Matcher m = range == null ? null : RANGE.matcher(range);
			if (m != null && m.matches()) {
				from = Long.parseLong(m.group(1));
				if (m.group(2).length() > 0) {
					// The end is clamped to the last byte: bytes=900-5000 on 1000 bytes gives 900
					// to 999 and Content-Range "bytes 900-999/1000".
					to = Math.min(to, Long.parseLong(m.group(2)));
				}
				status = "206 Partial Content";
				contentRange = "bytes " + from + "-" + to + "/" + length;
			}
			String type = URLConnection.guessContentTypeFromName(file.getName());
			// Content-Length is to minus from plus 1, floored at 0; for 900 to 999 that is 100.
			reply(out, status, type == null ? "application/octet-stream" : type, Math.max(0, to - from + 1), contentRange);
			if ("GET".equals(request[0])) {
				InputStream fin = new FileInputStream(file);
				try {
					fin.skip(from);
					byte[] buf = new byte[8192];
					// Copies at most the ranged byte count in 8 KB chunks and stops early at end
					// of file.
					for (long left = to - from + 1; left > 0; ) {
						int n = fin.read(buf, 0, (int) Math.min(buf.length, left));
						if (n < 0) {
							break;
						}
						out.write(buf, 0, n);
						left -= n;
					}
				} finally {
					fin.close();
				}
			}
			out.flush();
		} catch (IOException e) {
			Log.i(TAG, "connection: " + e.getMessage());
		} finally {
			try {
				// The socket is closed after every request, matching the Connection: close header.
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Writes the status line and headers, then the blank line that ends them; no body is written
	 * here.
	 */
	private static void reply(OutputStream out, String status, String type, long length, String contentRange)
			throws IOException {
		StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
				.append("Content-Type: ").append(type).append("\r\n")
				.append("Content-Length: ").append(length).append("\r\n")
				.append("Accept-Ranges: bytes\r\nConnection: close\r\n");
		if (contentRange != null) {
			head.append("Content-Range: ").append(contentRange).append("\r\n");
		}
		out.write(head.append("\r\n").toString().getBytes("UTF-8"));
	}
}
