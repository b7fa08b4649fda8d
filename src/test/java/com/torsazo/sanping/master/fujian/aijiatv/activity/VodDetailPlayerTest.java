/*
 * Runs VodDetailActivity, and in the last test NewsPlayerActivity, under Robolectric against
 * PortalServer, with the connectivity shadow reporting a connected Wi-Fi network and
 * ShadowMediaPlayer logging each source into played. open() builds the player for programme 2001
 * and keeps its controller so tearDown can destroy it, and openProgramme() also waits for the four
 * episodes. The tests check playback and the history row, a DRM refusal when
 * PortalConfig.checkSwitch is on, downloads in either resolution through DownloadManager, and the
 * favourites table. They also check the start and exit lines received by a local usage server.
 * waitFor, also used by LiveDetailPlayerTest, polls a condition while moving the main looper's
 * clock.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.database.table.HistoryTable;
import com.dalsanex.dvt4.database.table.VodFavoriteTable;
import com.dalsanex.dvt4.download.BaseSecurityMD5;
import com.dalsanex.dvt4.download.DownloadManager;
import com.dalsanex.dvt4.download.IDownloadTask;
import com.dalsanex.dvt4.download.callback.OnDownloadListener;
import com.dalsanex.dvt4.logic.portal.PortalTestSupport;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.statistic.UBAStatistics;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgDownload;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.portal.PortalServer;
import standin.uba.UbaStandIn;

/** the VOD player on a programme of the portal stand-in (2001, four episodes), on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class VodDetailPlayerTest {

    /** What the players were handed, in order. */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();
    /**
     * Terminal download events in arrival order: "finish", "stop" or "error".
     */
    private final List<String> downloads = new CopyOnWriteArrayList<>();
    /**
     * Null until open() runs; tearDown destroys the player only when it was opened.
     */
    private ActivityController<VodDetailActivity> controller;
    private VodDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        // screens that earlier tests left open still take the VOD manager's replies (a home page asks for the news
        // programme's episodes); here the player is the screen in front, as on the device
        PortalTestSupport.clearListeners(VodManager.getInstance());
        // Each source is logged and reported as 600000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(600000, 0);
        });
        Application app = RuntimeEnvironment.getApplication();
        // Registers a connected Wi-Fi network in the connectivity shadow for the screens to see.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // checkSwitch is static, so without this reset the DRM test's true value would carry into
        // later tests.
        PortalConfig.checkSwitch = false;
        // a player left open would take the portal replies of the next test's player
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper, its clock going on (the players' timers), until done holds; the live player's test uses it too. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline is 30 s of real time; the looper's own clock, moved below, does not count
        // against it.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // Each round moves the looper's clock by 50 ms and runs whatever falls due, such as
            // the players' timers. The 10 ms real sleep leaves time for work on other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    private static DataSource media(String path) {
        // Built with an empty header map, the same way the expected sources elsewhere are, so
        // equals compares like with like.
        return DataSource.toDataSource(PortalServer.url(path), new HashMap<String, String>());
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodDetailActivity.class)
                .putExtra("ProgramId", "2001");
        // setup() runs the screen through resume; the controller is kept for tearDown.
        controller = Robolectric.buildActivity(VodDetailActivity.class, intent).setup();
        activity = controller.get();
    }

    private ListView openProgramme() throws InterruptedException {
        open();
        ListView episodes = activity.findViewById(R.id.news_listview);
        // The adapter appears only once the portal's reply is in, hence the null check before the
        // count.
        waitFor("the episodes", () -> episodes.getAdapter() != null && episodes.getAdapter().getCount() == 4);
        return episodes;
    }

    @Test
    public void episodeTappedIsHandedToThePlayerAndTheLeftOneGoesToHistory() throws Exception {
        ListView episodes = openProgramme();
        // Waits both for episode 1's source and for the progress bar to go, so the play has
        // started before the tap below.
        waitFor("episode 1 playing", () -> played.contains(media("/media/vod/200101_sd.m3u8"))
                && activity.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertTrue(((TextView) activity.findViewById(R.id.tv_program_name_header)).getText().toString()
                .startsWith("山海情缘"));
        // Position 2 is the third episode.
        assertEquals("第3集", ((BeanProgramItem) episodes.getAdapter().getItem(2)).episodeName);

        View third = episodes.getAdapter().getView(2, null, episodes);
        third.findViewById(R.id.tv_episode_name).performClick();
        // Source names are the programme plus a two-digit episode, so programme 2001 and episode
        // 03 give 200103; it must be the last source handed on.
        waitFor("episode 3 handed on", () -> media("/media/vod/200103_sd.m3u8").equals(played.get(played.size() - 1)));

        // the episode left is written to the history table
        final String[] rows = new String[1];
        // The query answers through its callback, so the looper is advanced inside the condition
        // for that answer to arrive. The row must name episode 1, the one left when episode 3
        // began.
        waitFor("the history row", () -> {
            DBManager.getInstance().query((table, op, result, forSync) -> rows[0] = result, HistoryTable.TABLE_NAME,
                    HistoryTable.COLUMNS, "programId = ?", new String[] {"2001"}, null, null, null, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows[0] != null && rows[0].contains("\"episodeId\":\"1\"");
        });
        // The query result is a JSON array of rows; row 0 carries the programme name.
        JSONArray history = new JSONArray(rows[0]);
        assertEquals("山海情缘", history.getJSONObject(0).getString("programName"));
    }

    @Test
    public void withTheDrmSwitchOnThePlayIsRefusedWithTheDrmMessage() throws Exception {
        PortalConfig.checkSwitch = true;
        // a guest: the portal knows no rights for the terminal's token
        UserInfo.getInstance().logoutByLocal();
        open();
        // Polls until the latest dialog is the custom alert used for the refusal.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertEquals(activity.getString(R.string.drm_other),
                ((TextView) refusal.findViewById(R.id.tvMessage)).getText().toString());
        // No source reached the player, so the refusal came before any play; the list is printed
        // if it did not.
        assertTrue(played.toString(), played.isEmpty());
    }

    @Test
    public void episodeChosenInTheDownloadPanelIsDownloaded() throws Exception {
        openProgramme();
        // The download button opens the DlgDownload panel, whose grid lists the episodes.
        activity.findViewById(R.id.img_download_header).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DlgDownload);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        OnDownloadListener listener = new OnDownloadListener() {
            public void onStart(IDownloadTask task) { }
            public void onProgress(IDownloadTask task, int progress) { }
            public void onFinish(IDownloadTask task) { downloads.add("finish"); }
            public void onStop(IDownloadTask task) { downloads.add("stop"); }
            public void onError(IDownloadTask task, int errorCode, String error) { downloads.add("error"); }
            public void onWait(IDownloadTask task) { }
            public void onDelete() { }
        };
        // Registered only around the click and unregistered in finally, so a timed-out wait leaves
        // no listener on the shared DownloadManager.
        DownloadManager.getInstance().registerListener(listener);
        try {
            // Position 1 is episode 2, hence 200102 in the expected path.
            grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_episode_name).performClick();
            waitFor("the download", () -> !downloads.isEmpty());
        } finally {
            DownloadManager.getInstance().unregisterListener(listener);
        }
        assertEquals("finish", downloads.get(0));
        // without a choice the panel takes the highest resolution
        String url = PortalServer.url("/media/vod/200102_hd.mp4");
        // The file is named by the MD5 of the URL's bytes plus .mp4 in the download folder; its
        // bytes must equal what PortalServer serves for that path.
        File file = new File(CoreIvideoConfig.PATH_DOWNLOAD, BaseSecurityMD5.ToMD5(url.getBytes()) + ".mp4");
        assertArrayEquals(PortalServer.media("/media/vod/200102_hd.mp4"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theFavouriteButtonKeepsTheProgrammeInTheFavourites() throws Exception {
        openProgramme();
        activity.findViewById(R.id.img_fav_header).performClick();
        // The toast confirms the favourite at once; the table row is written later.
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        final String[] rows = new String[1];
        waitFor("the favourite row", () -> {
            // Same polling as the history test: the looper is advanced inside the condition until
            // the callback's rows name the programme.
            DBManager.getInstance().query((table, op, result, forSync) -> rows[0] = result, VodFavoriteTable.TABLE_NAME,
                    VodFavoriteTable.COLUMNS, "programId = ?", new String[] {"2001"}, null, null, null, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows[0] != null && rows[0].contains("山海情缘");
        });
    }

    @Test
    public void theLowerResolutionChosenInTheDownloadPanelIsTheOneDownloaded() throws Exception {
        openProgramme();
        activity.findViewById(R.id.img_download_header).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        GridView grid = panel.findViewById(R.id.gridview);
        // Runs pending work so the grid has laid out its rows, which getChildAt needs.
        shadowOf(Looper.getMainLooper()).idle();
        // a row on screen, bound before the choice
        View third = grid.getChildAt(2);
        // the lower of the two resolutions (named after the portal's list of resolutions when one was read)
        ((ViewGroup) panel.findViewById(R.id.ll_resolution)).getChildAt(1).performClick();
        // The row taken before the choice is clicked after it, so the resolution must be read when
        // the click happens, not when the row was bound.
        third.findViewById(R.id.tv_episode_name).performClick();
        String path = "/media/vod/200103_sd.mp4";
        File file = new File(CoreIvideoConfig.PATH_DOWNLOAD, BaseSecurityMD5.ToMD5(PortalServer.url(path).getBytes()) + ".mp4");
        // Waits until the sd file reaches the full length that PortalServer serves; the hd file
        // has a different name and would never satisfy this.
        waitFor("the lower resolution's file", () -> file.length() == PortalServer.media(path).length);
    }

    @Test
    public void theStartAndTheEndOfAPlayReachTheUsageServer() throws Exception {
        // A local server that collects the lines the statistics send.
        UbaStandIn uba = UbaStandIn.start();
        // the address of the portal's config (key 210), which the statistics read once, when they load
        Field server = UBAStatistics.class.getDeclaredField("ServerUrl");
        server.setAccessible(true);
        // The old static value is saved and put back in finally, since later tests share it.
        Object before = server.get(null);
        server.set(null, uba.url());
        try {
            openProgramme();
            // nextLine waits up to 10000 ms. The start line's fields are split on ^, and field 2
            // must be the programme ID 2001.
            String start = uba.nextLine(10000);
            assertEquals("2001", start.split("\\^")[2]);
            // Leaving the screen ends the play, whose line must begin with "exit@".
            activity.onBackPressed();
            assertTrue(uba.nextLine(10000).startsWith("exit@"));
        } finally {
            server.set(null, before);
            uba.stop();
        }
    }

    /** The news player: a new intent plays the episode it names, and back from the background it takes back again. */
    @Test
    public void theNewsPlayerTakesANewIntentsEpisodeAndBackAfterTheBackground() throws Exception {
        // This controller is local, so tearDown does not reach it; the finally below destroys it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPlayerActivity.class).putExtra("ProgramId", "4001");
        ActivityController<NewsPlayerActivity> news = Robolectric.buildActivity(NewsPlayerActivity.class, intent).setup();
        try {
            // the news programme (its history stays apart from the other tests' 2001)
            waitFor("episode 1 playing", () -> played.contains(media("/media/vod/400101_sd.m3u8"))
                    && news.get().findViewById(R.id.progressBar1).getVisibility() == View.GONE);
            // EpisodeIndex counts from zero: "2" selects the third episode, 400103.
            news.newIntent(new Intent(intent).putExtra("EpisodeIndex", "2"));
            waitFor("episode 3 playing", () -> media("/media/vod/400103_sd.m3u8").equals(played.get(played.size() - 1))
                    && news.get().findViewById(R.id.progressBar1).getVisibility() == View.GONE);

            // A full trip to the background and back; the player must still finish when its back
            // button is clicked.
            news.pause().stop().restart().resume();
            news.get().findViewById(R.id.img_back_header).performClick();
            assertTrue(news.get().isFinishing());
        } finally {
            news.pause().stop().destroy();
        }
    }
}
