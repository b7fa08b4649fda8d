/*
 * Drives the live detail screen under Robolectric against PortalServer. Each test first loads the
 * channel list through LiveManager and puts a LiveDTO for channel 101 into PlayDTOManager, then
 * builds LiveDetailActivity, whose player hands its data sources to ShadowMediaPlayer. The first
 * test records every source in played, so last() tells what the player opened most recently. It
 * then follows the channel stream, a pull command, a Wi-Fi loss dialog, and a switch to
 * yesterday's guide that turns the DTO into a LookBackDTO. The second test makes the channel
 * source throw and checks the toast, with waitFor from VodDetailPlayerTest advancing the main
 * looper until each condition holds.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import static com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailPlayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.interactive.command.PullACKCommand;
import com.dalsanex.dvt4.interactive.command.PullSYNCommand;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.portal.PortalServer;

/** The live player on channel 101 of the portal stand-in: its channel URL, then a past showing's look-back URL. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailPlayerTest {

    /**
     * Sources handed to the player, appended in order by the media info provider that the first
     * test installs.
     */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();

    /**
     * Gives null instead of throwing while nothing has played, so a waitFor condition comparing
     * with equals simply stays false until the first source arrives.
     */
    private DataSource last() {
        return played.isEmpty() ? null : played.get(played.size() - 1);
    }

    /** Loads the channels as the start does and makes channel 101 the one to play. */
    private void chooseChannel101() throws Exception {
        // Collects every message code the live manager reports; only the init-success code is
        // waited for.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        OnPortalCallBackListener live = (cls, code, data, keys) -> codes.add(code);
        LiveManager.getInstance().addListener(live);
        // initLive reports its outcome through the listener rather than a return value, hence the
        // wait that follows.
        LiveManager.getInstance().initLive();
        waitFor("the channels", () -> codes.contains(CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS));
        // Removed once the channels are in, so later live callbacks no longer land in this local
        // list.
        LiveManager.getInstance().removeListener(live);
        // The DTO is set before the activity is built, after the list has loaded, so the channel
        // looked up by ID is one of the loaded channels.
        PlayDTOManager.getInstance().setDto(new LiveDTO(LiveInfo.getInstance().getChannelByID("101")));
    }

    @Test
    public void channelPlaysItsUrlAndAPastShowingOfYesterdayItsLookBackUrl() throws Exception {
        // Logs each source and reports it as 600000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(600000, 0);
        });
        chooseChannel101();

        ActivityController<LiveDetailActivity> controller = Robolectric.buildActivity(LiveDetailActivity.class).setup();
        LiveDetailActivity activity = controller.get();
        // setup() runs create through resume, by which time the activity has stored itself in the
        // static instance that is checked as null after destroy.
        assertEquals(activity, LiveDetailActivity.instance);
        // The expected source is built the same way, URL plus an empty header map, so DataSource
        // equality can match what the player was given.
        waitFor("the channel URL", () -> DataSource.toDataSource(PortalServer.url("/media/live/101_sd.m3u8"),
                new HashMap<String, String>()).equals(last()));

        // While the channel plays, a pull is answered with it; Wi-Fi lost, the player pauses and asks
        waitFor("the channel playing", () -> activity.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // Command 2 with empty parameters is answered by the ACK; its extras are JSON whose
        // parameters.result must be "1" while the channel is on.
        JSONObject pulled = new JSONObject(new String(PullACKCommand.getResultAck(
                new PullSYNCommand(activity, "{\"command\":\"2\",\"parameters\":\"\"}".getBytes())).extras));
        assertEquals("1", pulled.getJSONObject("parameters").getString("result"));
        // The Wi-Fi loss is delivered as this broadcast action; the screen answers with a dialog
        // whose tvMessage is the net_wifi_player_tip2 string.
        activity.sendBroadcast(new Intent("ACTION_NETWORK_WIFI_DISABLED"));
        waitFor("the Wi-Fi question", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.net_wifi_player_tip2),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        // Closed so the guide steps that follow run with no dialog open.
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.tv_prev_day).performClick();
        ListView epg = activity.findViewById(R.id.lv_epg);
        // Today's date minus one day as yyyyMMdd, for example a run on the 15th gives the 14th;
        // guide start times begin with this prefix.
        String yesterday = DateUtil.getOffsetDay("yyyyMMdd", -1);
        // The wait ends once position 1 of the guide starts on yesterday's date, meaning the day
        // switch has loaded; that same row is then chosen.
        waitFor("yesterday's guide", () -> epg.getAdapter().getCount() > 0
                && ((BeanEPGInfoList) epg.getAdapter().getItem(1)).startTime.startsWith(yesterday));
        BeanEPGInfoList showing = (BeanEPGInfoList) epg.getAdapter().getItem(1);
        // getView builds a fresh row for position 1; clicking its name picks that past showing.
        epg.getAdapter().getView(1, null, epg).findViewById(R.id.live_tvPlayName).performClick();

        // Picking a past showing replaces the live DTO with a look-back one.
        assertTrue(PlayDTOManager.getInstance().getDto() instanceof LookBackDTO);
        // The look-back path combines the channel ID 101 with the showing's own startTime.
        DataSource lookBack = DataSource.toDataSource(
                PortalServer.url("/media/lookback/101/" + showing.startTime + "_sd.m3u8"), new HashMap<String, String>());
        waitFor("the look-back URL", () -> lookBack.equals(last()));
        // destroy clears LiveDetailActivity.instance, which the next assertion checks.
        controller.pause().stop().destroy();
        assertNull(LiveDetailActivity.instance);
    }

    @Test
    public void aChannelStreamThePlayerCannotOpenShowsNoPlay() throws Exception {
        // No recording here; only the outcome on screen matters.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // ShadowMediaPlayer throws this IOException when it is handed exactly the channel's
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(PortalServer.url("/media/live/101_sd.m3u8"),
                new HashMap<String, String>()), new IOException("unreachable"));
        chooseChannel101();

        ActivityController<LiveDetailActivity> controller = Robolectric.buildActivity(LiveDetailActivity.class).setup();
        LiveDetailActivity activity = controller.get();
        // The hidden progress bar marks the player giving up; the no_play toast is then expected.
        waitFor("the error shown", () -> activity.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.no_play), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
