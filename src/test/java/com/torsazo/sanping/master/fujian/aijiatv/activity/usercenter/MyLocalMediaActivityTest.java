/*
 * Runs the local media screen under Robolectric and checks its built-in HTTP server. Pictures
 * written under the emulated external storage's DCIM folder must show in the photo grid and be
 * fetched from port 9876 on loopback. The single OneVideo row must fill the video grid. A second
 * test drives HttpServer directly on a free port for byte ranges, missing files and a path leaving
 * its folder. A third pushes a camera video to a box started through MatchManagerLanTest and
 * fetches the address the box receives. Activities are destroyed at the end, and the first test
 * checks that the server then stops answering.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static com.torsazo.sanping.master.fujian.aijiatv.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsanex.dvt4.stb.dto.MatchManagerLanTest;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.data.HttpServer;
import com.torsazo.sanping.master.fujian.aijiatv.activity.data.VideoInfoData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.stb.SetTopBox;

/** Local media: the pictures of the phone's picture folder are listed and served to the set-top box over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class MyLocalMediaActivityTest {

	/** The phone's media store, holding one video. */
	public static class OneVideo extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, selection and sort, and returns the same row whatever is asked.
		 * MatrixCursor.addRow requires the array length to equal the projection's column count, so
		 * the caller must request exactly five columns. Values are matched by position; the test
		 * only checks that the title trip reaches the grid.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {"/sdcard/Movies/trip.mp4", 7, "trip", "video/mp4", 60000});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * getType, insert, delete and update answer null or zero and store nothing, so the
		 * provider is effectively read-only.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Returns the connection unconnected, because HttpURLConnection refuses request properties
	 * once connected, so Range has to be set here. A null range sends a plain GET.
	 */
	private static HttpURLConnection get(String url, String range) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (range != null) {
			c.setRequestProperty("Range", range);
		}
		return c;
	}

	/**
	 * Reads the whole body and closes the stream. getInputStream throws for error statuses such as
	 * 404, so callers use this only after checking a success code.
	 */
	private static byte[] body(HttpURLConnection c) throws IOException {
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	@Test
	public void picturesOfThePictureFolderAreListedAndServed() throws Exception {
		// Marks external storage mounted, so the screen treats Robolectric's temporary external
		// directory as available before the files are written into it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		File camera = new File(dcim, "Camera");
		camera.mkdirs();
		byte[] photo = "not really a jpeg".getBytes(StandardCharsets.UTF_8);
		Files.write(new File(camera, "beach.jpg").toPath(), photo);
		// Together with beach.jpg in Camera, cat.png sits directly in DCIM and notes.txt in
		// Camera. The count of 2 asserted below therefore means pictures at both depths are listed
		// and the text file is not.
		Files.write(new File(dcim, "cat.png").toPath(), new byte[] {1, 2, 3});
		Files.write(new File(camera, "notes.txt").toPath(), new byte[] {4});
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Registers OneVideo under the MediaStore authority, so media store queries from the
		// screen resolve to its one row.
		Robolectric.buildContentProvider(OneVideo.class).create(MediaStore.AUTHORITY);

		ActivityController<MyLocalMediaActivity> controller = Robolectric.buildActivity(MyLocalMediaActivity.class).setup();
		MyLocalMediaActivity activity = controller.get();
		GridView photos = (GridView) activity.findViewById(R.id.gvMediaPhoto);
		// The listing arrives asynchronously, so the test idles until the adapter exists and holds
		// both pictures before reading the count label.
		idleUntil("the pictures", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);
		assertEquals("2", ((TextView) activity.findViewById(R.id.tvAllCount)).getText().toString());

		// the set-top box fetches a picture by its path under the picture folder
		String beach = null;
		// The grid's order is not relied on; both items are checked for the absolute path ending
		// in beach.jpg.
		for (int i = 0; i < 2; i++) {
			String path = (String) photos.getAdapter().getItem(i);
			if (path.endsWith("beach.jpg")) {
				beach = path;
			}
		}
		// The URL path is the absolute path minus the DCIM prefix: for example,
		// .../DCIM/Camera/beach.jpg becomes /Camera/beach.jpg, which shows the served root is the
		// DCIM folder.
		HttpURLConnection served = get("http://127.0.0.1:9876" + beach.substring(dcim.getPath().length()), null);
		assertEquals(200, served.getResponseCode());
		assertArrayEquals(photo, body(served));

		// Clicking the video icon shows the video grid, whose one item is built from the OneVideo
		// row.
		activity.findViewById(R.id.ivMediaVideo).performClick();
		GridView videos = (GridView) activity.findViewById(R.id.gvMediaVideo);
		assertEquals(1, videos.getAdapter().getCount());
		assertEquals("trip", ((VideoInfoData) videos.getAdapter().getItem(0)).title);

		controller.pause().stop().destroy();
		// After destroy, nothing should listen on 9876. getResponseCode then throws IOException,
		// which the empty catch accepts; a reply of any status reaches fail instead.
		try {
			get("http://127.0.0.1:9876/Camera/beach.jpg", null).getResponseCode();
			fail("the server still answers after the screen closed");
		} catch (IOException expected) {
		}
	}

	@Test
	public void theServerAnswersARangeAndRefusesWhatIsNotInItsFolder() throws Exception {
		File root = Files.createTempDirectory("www").toFile();
		Files.write(new File(root, "clip.mp4").toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
		// secret.txt is written beside the served root rather than inside it, so only a path with
		// .. could reach it.
		Files.write(new File(root.getParentFile(), "secret.txt").toPath(), new byte[] {1});
		int port;
		// Binding port 0 picks a free port; the socket is closed again so HttpServer can bind the
		// same number.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		HttpServer server = new HttpServer(port, root);
		try {
			// The range is inclusive. On the 10-byte body 0123456789, bytes=4-6 must give 206,
			// Content-Range bytes 4-6/10 and the three bytes 456.
			HttpURLConnection part = get("http://127.0.0.1:" + port + "/clip.mp4", "bytes=4-6");
			assertEquals(206, part.getResponseCode());
			assertEquals("bytes 4-6/10", part.getHeaderField("Content-Range"));
			assertEquals("456", new String(body(part), StandardCharsets.UTF_8));
			assertEquals(404, get("http://127.0.0.1:" + port + "/missing.jpg", null).getResponseCode());
			// The file exists one level up, yet the server must answer 404 rather than leave its
			// root.
			assertEquals(404, get("http://127.0.0.1:" + port + "/../secret.txt", null).getResponseCode());
		} finally {
			// Stopped in finally, so the port is released even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void aVideoOfThePictureFolderPushedToTheBoxIsServedAtTheAddressTheBoxGets() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4");
		clip.getParentFile().mkdirs();
		Files.write(clip.toPath(), new byte[] {5, 6, 7});
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Robolectric.buildContentProvider(OneVideo.class).create(MediaStore.AUTHORITY);
		// ShadowMediaPlayer needs media info for each data source. This provider gives every
		// source a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		SetTopBox box = MatchManagerLanTest.startBoxAndListener();
		// The media screen stays open during the push; the fetch below goes to port 9876, where
		// the first test shows this screen serving.
		ActivityController<MyLocalMediaActivity> media = Robolectric.buildActivity(MyLocalMediaActivity.class).setup();
		// as a tap on the video in the list opens it
		ActivityController<MyLocalVideoActivity> video = Robolectric.buildActivity(MyLocalVideoActivity.class,
				new Intent().putExtra("path", clip.getPath())).setup();
		try {
			video.get().findViewById(R.id.iv_push_video).performClick();
			GridView boxes = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_body_family_members);
			// The push button opens a dialog listing boxes; the test idles until the one started
			// box appears, then clicks its row to send.
			idleUntil("the box", () -> boxes.getAdapter().getCount() == 1);
			boxes.performItemClick(boxes.getAdapter().getView(0, null, boxes), 0, 0);
			// Waits up to 10000 ms for a message of type 0x06 at the box and reads parameters.src
			// from its JSON.
			String src = box.await(0x06, 10000).json().getAsJsonObject("parameters").get("src").getAsString();
			// Only the path of src is reused, against loopback port 9876, so the host written into
			// the message does not affect the fetch.
			HttpURLConnection served = get("http://127.0.0.1:9876" + new URL(src).getPath(), null);
			assertEquals(200, served.getResponseCode());
			assertArrayEquals(new byte[] {5, 6, 7}, body(served));
		} finally {
			// Both screens are destroyed and the box stopped in finally, so later tests find the
			// port and listener free even after a failure.
			video.pause().stop().destroy();
			media.pause().stop().destroy();
			MatchManagerLanTest.stopBoxAndListener(box);
		}
	}
}
