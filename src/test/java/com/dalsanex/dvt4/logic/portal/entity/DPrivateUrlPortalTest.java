/*
 * Tests how DPrivateUrl picks a play URL from its JSON list. For a plain list, the pick follows
 * the asked bitrate, then a default entry, then the highest or lowest bitrate. For a look-back
 * list, the pick is the latest recording that starts before the asked time. Resolution ids are
 * resolved to bitrates through the PLSystemInfo singleton, which each test fills with two entries
 * and restores afterwards.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanResolution;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play-URL lists of channels, programmes and EPGs: which URL a resolution choice and a time give. */
@RunWith(RobolectricTestRunner.class)
public class DPrivateUrlPortalTest {

    private ArrayList<BeanResolution> oldList;
    private HashMap<String, BeanResolution> oldMap;

    @Before
    public void setUp() {
        PLSystemInfo system = PLSystemInfo.getInstance();
        // Both the list and the map are saved, because setResolutionArray replaces the singleton's
        // resolution data for every later test.
        oldList = system.mResolutionsList;
        oldMap = system.mResolutionsMap;
        // the portal's resolution list: its ids name the bitrates 2 (SD) and 3 (HD)
        ArrayList<BeanResolution> list = new ArrayList<>();
        // Each pair is a resolution id and its bitrate.
        for (String[] r : new String[][] {{"r-sd", "2"}, {"r-hd", "3"}}) {
            BeanResolution resolution = new BeanResolution();
            resolution.resolutionId = r[0];
            resolution.bitrate = r[1];
            list.add(resolution);
        }
        system.setResolutionArray(list);
    }

    @After
    public void tearDown() {
        PLSystemInfo.getInstance().mResolutionsList = oldList;
        PLSystemInfo.getInstance().mResolutionsMap = oldMap;
    }

    @Test
    public void resolutionPickTakesTheAskedBitrateThenTheDefaultThenTheHighestOrLowest() throws Exception {
        DPrivateUrl withDefault = new DPrivateUrl(null, new JSONArray(
                "[{\"r-sd\":\"http://h/sd.m3u8\"},{\"r-hd\":\"http://h/hd.m3u8\"},{\"9\":\"http://h/any.m3u8\"}]"), 0);
        // Bitrate 3 is found through the id r-hd, so its URL is returned.
        assertArrayEquals(new String[] {"http://h/hd.m3u8"}, withDefault.getDefaultUrl(false, 3));
        // The chosen bitrate is kept as text.
        assertEquals("3", withDefault.mCurrentUrlIndex);
        // no bitrate 4: the unknown id's entry, filed as "0", is the default
        assertArrayEquals(new String[] {"http://h/any.m3u8"}, withDefault.getDefaultUrl(false, 4));
        assertEquals("0", withDefault.mCurrentUrlIndex);

        DPrivateUrl noDefault = new DPrivateUrl(null, new JSONArray(
                "[{\"r-sd\":\"http://h/sd.m3u8\"},{\"r-hd\":\"http://h/hd.m3u8\"}]"), 0);
        // With neither bitrate 4 nor a default entry, false picks the highest bitrate.
        assertArrayEquals(new String[] {"http://h/hd.m3u8"}, noDefault.getDefaultUrl(false, 4));
        // True picks the lowest bitrate, which here is 2.
        assertArrayEquals(new String[] {"http://h/sd.m3u8"}, noDefault.getDefaultUrl(true, 4));
        assertEquals("2", noDefault.mCurrentUrlIndex);
    }

    @Test
    public void lookBackUrlsGetThePlaylistAndTheTimePicksTheLatestRecordingBeforeIt() throws Exception {
        DPrivateUrl lookBack = new DPrivateUrl(null, new JSONArray(
                "[{\"0\":\"http://h/rec/20240101080000.mp4|http://h/rec/20240101060000.mp4|http://h/live.m3u8\"}]"), 2);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        long seven = f.parse("20240101070000").getTime();
        // At 07:00 the recordings start at 06:00 and 08:00. The latest one before 07:00 is 06:00,
        // and its mp4 URL gains /playlist.m3u8.
        assertEquals("http://h/rec/20240101060000.mp4/playlist.m3u8", lookBack.getCurrentUrl(false, 0, seven));
        long nine = f.parse("20240101090000").getTime();
        // At 09:00 both recordings have started, so the later one, 08:00, wins.
        assertEquals("http://h/rec/20240101080000.mp4/playlist.m3u8", lookBack.getCurrentUrl(false, 0, nine));
        // an m3u8 URL keeps its form; without a recording time it counts as the oldest
        assertEquals("http://h/live.m3u8", lookBack.getCurrentUrl(false, 0, f.parse("20230101000000").getTime()));
    }
}
