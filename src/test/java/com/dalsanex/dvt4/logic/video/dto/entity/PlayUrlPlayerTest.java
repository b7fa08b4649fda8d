/*
 * Checks the play URLs that LookBackDTO and TimeShiftDTO build from a hand-made channel and
 * showing. showing registers its showing in LiveInfo under the channel's day before a DTO is
 * built, and firstUri calls next() once before reading getUri.
 */
package com.dalsanex.dvt4.logic.video.dto.entity;

import static org.junit.Assert.assertEquals;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The URLs the live player is handed for a look-back showing and for time-shift. */
@RunWith(RobolectricTestRunner.class)
public class PlayUrlPlayerTest {

    private static BeanChannelList channel() {
        BeanChannelList channel = new BeanChannelList();
        channel.channelID = "t1";
        channel.channelName = "T1";
        return channel;
    }

    /**
     * The showing runs from 08:30 to 09:30, and its history URLs come from the given JSON under
     * the key "0".
     */
    private static BeanEPGInfoList showing(String history) throws Exception {
        BeanEPGInfoList epg = new BeanEPGInfoList();
        epg.startTime = "20240101083000";
        epg.endTime = "20240101093000";
        epg.historyUrl = new DPrivateUrl(null, new JSONArray(history), 2);
        // the day's guide of the channel, where the player finds the showing
        HashMap<String, ArrayList<BeanEPGInfoList>> days = new HashMap<>();
        days.put("20240101", new ArrayList<>(List.of(epg)));
        LiveInfo.getInstance().setEPGMapByChannelID("t1", days);
        return epg;
    }

    private static String firstUri(LookBackDTO dto) {
        dto.next();
        return dto.getUri();
    }

    @Test
    public void lookBackPlaysTheRecordingUnderwayFromTheAskedTimeToTheShowingsEnd() throws Exception {
        BeanEPGInfoList epg = showing(
                "[{\"0\":\"http://h/rec/20240101090000.mp4|http://h/rec/20240101080000.mp4\"}]");
        // The recording starts at 08:00. Asking for 08:40 gives a start of 40 min = 2400000 ms and
        // a duration to 09:30 of 50 min = 3000000 ms. With no time asked, playback starts at
        // 08:30, giving 1800000 ms and 60 min = 3600000 ms. The 09:00 entry starts after both
        // times and is not used.
        long at = DateUtil.getDate("20240101084000", "yyyyMMddHHmmss").getTime();
        // the 08:00 recording, 40 min into it, for the 50 min to the showing's end
        assertEquals("http://h/rec/20240101080000.mp4/playlist.m3u8?wowzaplaystart=2400000&wowzaplayduration=3000000",
                firstUri(new LookBackDTO(channel(), epg, at)));
        // from the showing's start when no time is asked
        assertEquals("http://h/rec/20240101080000.mp4/playlist.m3u8?wowzaplaystart=1800000&wowzaplayduration=3600000",
                firstUri(new LookBackDTO(channel(), epg)));
    }

    @Test
    public void lookBackOnACdnAddressPlaysItAsItIs() throws Exception {
        // A history URL that is not a recording path comes back unchanged, with no start or
        // duration parameters added.
        BeanEPGInfoList epg = showing("[{\"0\":\"http://cdn/lookback/t1/20240101083000.m3u8\"}]");
        assertEquals("http://cdn/lookback/t1/20240101083000.m3u8", firstUri(new LookBackDTO(channel(), epg)));
    }

    @Test
    public void timeShiftAddressCarriesTheCurrentOffset() {
        // The time-shift point is 600000 ms (ten minutes) before now; getOffset is read afterwards
        // and must replace the 0 in the offset parameter.
        TimeShiftDTO dto = new TimeShiftDTO(channel(), System.currentTimeMillis() - 600000);
        long offset = dto.getOffset();
        assertEquals("http://h/ts/t1.m3u8?offset=" + offset + "&live=1",
                dto.changeTimeShiftUrl("http://h/ts/t1.m3u8?offset=0&live=1"));
        // an address without the parameter stays
        assertEquals("http://h/ts/t1.m3u8", dto.changeTimeShiftUrl("http://h/ts/t1.m3u8"));
    }
}
