/*
 * Exercises LiveManager's channel list, categories, now-playing guide and day guides, as app
 * screens call them. The results land in the LiveInfo singleton or in callback bundles. One
 * listener, registered around each test, records every callback's code and bundle in two parallel
 * lists. await polls the main looper until the wanted code arrives, or until a failure code ends
 * the wait early. The guide tests pin the portal's time-zone offset to 0 and restore any static or
 * shared state they change.
 */
package com.dalsanex.dvt4.logic.portal.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live through LiveManager as StartActivity, LiveFragment and the player call it, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LivePortalTest {

    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();
    /**
     * Codes and bundles are appended together, so the index of a code also finds its bundle.
     */
    private final OnPortalCallBackListener listener = (cls, code, data, keys) -> {
        codes.add(code);
        bundles.add(data);
    };

    @Before
    public void setUp() {
        // LiveManager is a singleton. Removing the listener in tearDown keeps listeners from
        // piling up across tests.
        LiveManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        LiveManager.getInstance().removeListener(listener);
    }

    private void await(int code) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // A general failure or a live-init fault also ends the wait. The assertion below then
        // fails and prints the codes received.
        while (!codes.contains(code) && !codes.contains(CommonMsgCode.MSG_ACTION_GET_DATA_FAIL) && !codes.contains(CommonMsgCode.MSG_ACTION_INIT_LIVE_FAULT)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out, codes " + codes);
            }
            Thread.sleep(20);
        }
        assertTrue(codes.toString(), codes.contains(code));
    }

    @Test
    public void initLiveFillsChannelsAndCategories() throws Exception {
        LiveManager.getInstance().initLive();
        await(CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS);
        LiveInfo info = LiveInfo.getInstance();
        // Six channels in all; the first five categories are checked in order.
        assertEquals(6, info.getAllChannelList().size());
        List<String> categories = new ArrayList<>();
        for (BeanCategory c : info.getAllCategory()) {
            categories.add(c.categoryName);
        }
        assertEquals(List.of("全部", "央视", "卫视", "本地", "高清"), categories.subList(0, 5));
        List<String> hd = new ArrayList<>();
        for (BeanChannelList c : info.getChannelListByCategoryID("4")) {
            hd.add(c.channelName);
        }
        assertEquals(List.of("CCTV-1", "东方卫视"), hd);
        // Channel 101's default URL is its SD stream.
        assertTrue(info.getChannelByID("101").channelUrl.getDefaultUrl()[0].endsWith("/media/live/101_sd.m3u8"));
    }

    @Test
    public void currentEpgSendsTheCategoryOfLiveHelper() throws Exception {
        // The three-value request built by LiveHelper selects channels 201 and 202.
        LiveManager.getInstance().getCurrentEPGInfoNew(LiveHelper.getCurrentEPGInfoNewParams("0", "2", "").toString());
        await(CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS);
        List<String> channels = new ArrayList<>();
        // The index of the success code in codes is the index of its bundle.
        for (BeanCurrentEPGInfo epg : bundles.get(codes.indexOf(CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS)).<BeanCurrentEPGInfo>getParcelableArrayList("data")) {
            channels.add(epg.channelID);
        }
        assertEquals(List.of("201", "202"), channels);
    }

    /** Loads channel 101's guide of the day, with the portal's time zone offset at 0. */
    private void loadEpgOf101(String day) throws Exception {
        // timeZoneOffset is static. It is set to 0 so day boundaries follow local midnight, and
        // restored in finally even on failure.
        int offset = PortalConfig.timeZoneOffset;
        PortalConfig.timeZoneOffset = 0;
        try {
            LiveManager.getInstance().getEPGInfoList("101", day);
            await(CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS);
        } finally {
            PortalConfig.timeZoneOffset = offset;
        }
    }

    @Test
    public void epgOfADayCoversThatLocalDay() throws Exception {
        // Yesterday's date, so the whole day's guide is already complete.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        loadEpgOf101(day);
        ArrayList<BeanEPGInfoList> epgs = LiveInfo.getInstance().getEPGMapByChannelID("101").get(day);
        // Eight entries; the first starts at local midnight of that day, and the last still starts
        // on that same day.
        assertEquals(8, epgs.size());
        assertEquals(day + "000000", epgs.get(0).startTime);
        assertEquals("午夜剧场", epgs.get(0).epgName);
        assertTrue(epgs.get(7).startTime.startsWith(day));
    }

    @Test
    public void currentEpgOfTheDaysLastProgrammeWithAnEmptyNextDayKeepsItOnAir() throws Exception {
        long now = System.currentTimeMillis();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date(now));
        String tomorrow = new SimpleDateFormat("yyyyMMdd").format(new Date(now + 24 * 3600 * 1000L));
        loadEpgOf101(today);
        // the portal has no guide for tomorrow yet: its reply is an empty list
        HashMap<String, ArrayList<BeanEPGInfoList>> days = LiveInfo.getInstance().getEPGMapByChannelID("101");
        // put returns the earlier list for tomorrow, if one was loaded, so finally can put it
        // back.
        ArrayList<BeanEPGInfoList> loaded = days.put(tomorrow, new ArrayList<>());
        try {
            ArrayList<BeanEPGInfoList> epgs = days.get(today);
            BeanEPGInfoList last = epgs.get(epgs.size() - 1);
            // One minute after the day's last programme starts, which is still inside it.
            long during = new SimpleDateFormat("yyyyMMddHHmmss").parse(last.startTime).getTime() + 60 * 1000L;

            // With no next programme known, the last one of the day is still reported as on air.
            assertEquals(last.epgName, LiveInfo.getInstance().getCurrentEpg(during, "101").epgName);
        } finally {
            days.remove(tomorrow);
            // If no list for tomorrow existed before, it is only removed, leaving the map as the
            // test found it.
            if (loaded != null) {
                days.put(tomorrow, loaded);
            }
        }
    }
}
