/*
 * Runs a download from DownloadManager against a local HTTP server whose queued responses script
 * the exchange: a size probe, a transfer cut off part-way, and a resumed transfer. Events from the
 * registered listener are queued as words, and next() takes them one at a time while idling the
 * main looper, so each assertion waits for the step it names. The recorded requests then show
 * which Range each transfer asked for, and the finished file is compared byte for byte with what
 * was served.
 */
package com.dalsanex.dvt4.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.download.callback.OnDownloadListener;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okio.Buffer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** An episode downloaded by DownloadManager from an HTTP server, cut off and resumed with a Range request. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private MockWebServer server;
    /**
     * A thread-safe queue, so callbacks may add to it from any thread while next() polls it.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();

    private final OnDownloadListener listener = new OnDownloadListener() {
        public void onStart(IDownloadTask task) { events.add("start"); }
        public void onProgress(IDownloadTask task, int progress) { }
        public void onFinish(IDownloadTask task) { events.add("finish"); }
        public void onStop(IDownloadTask task) { events.add("stop"); }
        public void onError(IDownloadTask task, int errorCode, String error) { events.add("error"); }
        public void onWait(IDownloadTask task) { events.add("wait"); }
        public void onDelete() { events.add("delete"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        // The manager is shared across tests through getInstance, so the listener is removed to
        // keep one test's events out of the next.
        DownloadManager.getInstance().unregisterListener(listener);
        server.shutdown();
    }

    /**
     * Returns the first event not named in skip, or null after fifteen seconds; each pass idles
     * the main looper and then waits up to 20 ms for an event.
     */
    private String next(String... skip) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String e = events.poll(20, TimeUnit.MILLISECONDS);
            if (e != null && !java.util.Arrays.asList(skip).contains(e)) {
                return e;
            }
        }
        return null;
    }

    /** Inserts an episode with the given download URL as a new task and starts it. */
    private BeanTableProgramInfoItem startEpisode(String n, String url) {
        BeanTableProgramInfoItem bean = new BeanTableProgramInfoItem();
        bean.programID = "p" + n;
        bean.programItemID = "e" + n;
        bean.titleName = "Episode " + n;
        bean.movieAssertID = "a" + n;
        bean.movieProviderID = "pv";
        bean.movieLength = "300";
        bean.downLoadUrl = new DPrivateUrl(new String[] {url});
        bean.posterUrl = new DPrivateUrl(new String[] {"http://127.0.0.1/p.png"});
        bean.movieUrl = new DPrivateUrl(new String[] {url});
        bean.setBeanStatus(BeanTableProgramInfoItem.INIT);

        DownloadManager manager = DownloadManager.getInstance();
        manager.registerListener(listener);
        manager.insertTask(bean);
        manager.startTask(bean);
        return bean;
    }

    @Test
    public void cutDownloadResumesWithRangeAndEndsAsMp4() throws Exception {
        byte[] movie = new byte[300 * 1024];
        for (int i = 0; i < movie.length; i++) {
            // A position-dependent byte pattern, so bytes written at the wrong offset would show
            // in the final comparison.
            movie[i] = (byte) (i * 31 + 7);
        }
        // The cut is 100 KiB, that is 102400 of the 307200 bytes.
        int cut = 100 * 1024;
        // size probe, then the first transfer that breaks off after `cut` bytes, then the rest
        server.enqueue(new MockResponse().setBody(new Buffer().write(movie)));
        // This response claims the full length in Content-Length but sends only the first cut
        // bytes and then closes the connection.
        server.enqueue(new MockResponse().setBody(new Buffer().write(movie, 0, cut))
                .setHeader("Content-Length", movie.length).setSocketPolicy(SocketPolicy.DISCONNECT_AT_END));
        server.enqueue(new MockResponse().setResponseCode(206)
                .setBody(new Buffer().write(movie, cut, movie.length - cut)));

        String url = server.url("/vod/e1.mp4").toString();
        BeanTableProgramInfoItem bean = startEpisode("1", url);
        DownloadManager manager = DownloadManager.getInstance();

        assertEquals("stop", next("wait", "start"));
        assertTrue(bean.getProgressSize() > 0);
        // The progress saved at the break lies between one byte and the cut, and it becomes the
        // resume offset.
        assertTrue(bean.getProgressSize() <= cut);
        int resumedAt = bean.getProgressSize();

        manager.startTask(bean);
        assertEquals("finish", next("wait", "start"));

        assertNull(server.takeRequest().getHeader("Range"));
        RecordedRequest first = server.takeRequest();
        // The download request adds a sid query to the episode URL.
        assertEquals("/vod/e1.mp4?sid=123456", first.getPath());
        // The first transfer asks for the whole file, bytes=0-307199.
        assertEquals("bytes=0-" + (movie.length - 1), first.getHeader("Range"));
        RecordedRequest resumed = server.takeRequest();
        // The resumed request starts at the saved progress; with a progress of 102400 it reads
        // bytes=102400-307199.
        assertEquals("bytes=" + resumedAt + "-" + (movie.length - 1), resumed.getHeader("Range"));

        // The finished file is named by the MD5 of the URL bytes plus .mp4, in the download
        // directory.
        String name = BaseSecurityMD5.ToMD5(url.getBytes());
        File done = new File(CoreIvideoConfig.PATH_DOWNLOAD, name + ".mp4");
        assertArrayEquals(movie, Files.readAllBytes(done.toPath()));
        assertEquals("statusFinish", bean.getBeanStatus());
        assertEquals(0, bean.getContinueStatus());
    }

    @Test
    public void downloadWithoutContentLengthEndsAndFreesTheQueue() throws Exception {
        // the size probe is answered chunked, so there is no Content-Length
        server.enqueue(new MockResponse().setChunkedBody(new Buffer().write(new byte[64 * 1024]), 4096));

        BeanTableProgramInfoItem bean = startEpisode("2", server.url("/vod/e2.mp4").toString());
        DownloadManager manager = DownloadManager.getInstance();

        // DownloadManager reports an error to its listeners as onStop
        assertEquals("stop", next("wait", "start"));
        assertEquals(DownloadTask.STATUS_ERROR, manager.getTaskByBean(bean).getInstance().getTaskStatus());
        // An errored task no longer counts as running, so the manager's queue is free for other
        // tasks.
        assertFalse(manager.isBeanRunning(bean));
    }
}
