/*
 * Tests ad fetching from AdvManager against an ad server started for each test, whose url is
 * stored under the key the portal config uses for the ad server path. Each listener callback is
 * queued as an id and data pair, with null data on failure, and answer takes the next pair within
 * 10 seconds. The tests cover a VOD fetch, the fallback to the last answer when the server is
 * unreachable, refused requests followed by two asked at once for one client, and the start
 * screen's ads in AdvertisementManager being emptied by a portal reply with no list.
 */
package com.dalsanex.dvt4.logic.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.logic.advertisement.data.AdvData;
import com.dalsanex.dvt4.logic.portal.candy.data.AdvertisementManager;
import com.dalsanex.dvt4.logic.portal.candy.data.DAdvtisement;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.adv.AdvStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdvManagerTest {

    private AdvStandIn adv;
    /**
     * The blocking queue lets answer wait until a callback adds its pair.
     */
    private final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
    private final OnReceivedAdvDataListener listener = new OnReceivedAdvDataListener() {
        @Override
        public void OnReceivedAdvData(String id, AdvData data) {
            // A success queues the id with its AdvData and OnFailure queues the id with null, so
            // the second element tells the two apart.
            answers.add(new Object[] {id, data});
        }

        @Override
        public void OnFailure(String id) {
            answers.add(new Object[] {id, null});
        }
    };

    @Before
    public void setUp() throws Exception {
        new ApplicationManager(RuntimeEnvironment.getApplication());
        adv = AdvStandIn.start();
        // as the portal config (key 14AdServerPath) leaves it
        PreferenceService.putString("14AdServerPath", adv.url());
    }

    @After
    public void tearDown() {
        adv.stop();
    }

    private Object[] answer() throws InterruptedException {
        // poll returns null if no callback arrives within 10 seconds.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void vodAdDataIsFetchedForThePosition() throws Exception {
        AdvManager.getInstance().getVodAdv("pos7", "col1", "item1", "350100", "client1", listener);
        Object[] got = answer();
        // The listener's id is the position followed by the client: "pos7" + "client1".
        assertEquals("pos7client1", got[0]);
        AdvData data = (AdvData) got[1];
        assertEquals("1", data.adNum);
        assertEquals("pos7", data.adList.get(0).adPositionId);
        // The server answers one ad, whose creative id is the position plus "_1".
        assertEquals("pos7_1", data.adList.get(0).creativeId);
    }

    @Test
    public void whenTheServerFailsTheLastAnswerForThatAdIsGivenElseAFailure() throws Exception {
        AdvManager ads = AdvManager.getInstance();
        ads.getPlayBackAdv("pos3", "ch1", "20240101120000", "client1", listener);
        AdvData first = (AdvData) answer()[1];
        int port;
        // The port comes from a closed ServerSocket, so nothing listens there and requests to it
        // fail.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        PreferenceService.putString("14AdServerPath", "http://127.0.0.1:" + port + "/adm/adservice.do");
        ads = AdvManager.getInstance();
        ads.getPlayBackAdv("pos3", "ch1", "20240101120000", "client1", listener);
        // With the server unreachable, the same request gets back the very AdvData object from the
        // first answer.
        assertSame(first, answer()[1]);
        // The id stays pos3client1 because the channel is not part of it, yet channel ch2 has no
        // earlier answer to fall back to, so OnFailure reports null.
        ads.getPlayBackAdv("pos3", "ch2", "20240101120000", "client1", listener);
        Object[] other = answer();
        assertEquals("pos3client1", other[0]);
        assertEquals(null, other[1]);
    }

    @Test
    public void refusedAdsLeaveTheClientFreeForAdsAskedAtOnce() throws Exception {
        AdvManager ads = AdvManager.getInstance();
        // the stand-in refuses an empty position (400)
        ads.getVodAdv("", "col1", "item1", "350100", "c21a", listener);
        ads.getVodAdv("", "col1", "item1", "350100", "c21b", listener);
        // Both failed answers come off the queue, so the next two answers belong to the later
        // requests.
        answer();
        answer();
        // Two requests for the same client c21 are made back to back without waiting; both must
        // come back with data, in either order.
        ads.getVodAdv("pos8", "col1", "item1", "350100", "c21", listener);
        ads.getLiveAdv("pos9", "ch1", "c21", listener);
        assertNotNull(answer()[1]);
        assertNotNull(answer()[1]);
    }

    @Test
    public void aPortalReplyWithoutAnAdListEmptiesTheAdLists() throws Exception {
        // the start screen's ads from the portal stand-in
        AdvertisementManager ads = AdvertisementManager.getInstance();
        BlockingQueue<String> done = new LinkedBlockingQueue<>();
        ads.getAdvertisement(ApplicationManager.instance, new OnResultListener() {
            public void onComplete(Class<?> c, BaseNetData data, String... keys) { done.add("complete"); }
            public void onFailed(Class<?> c, int e, String status, String msg, String... keys) { done.add("failed"); }
            public void onError(Class<?> c, int e, String status, String msg, String... keys) { done.add("error"); }
            public void onCancel(Class<?> c, String... keys) { done.add("cancel"); }
        });
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper each round so callbacks posted to it can run, and gives up after
        // 10 seconds.
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("complete", done.poll());
        // The first reply fills the loading ad, whose id is ad1.
        assertEquals("ad1", ads.getAppLoadingAdv().getId());

        // later no ads are configured: the portal answers status and message only, as DataManager hands it on
        new DAdvtisement().setBaseResult("{\"status\":\"0\",\"errorMessage\":\"\"}");
        // Parsing the status-only reply into a new DAdvtisement clears the lists
        // AdvertisementManager hands out, leaving no loading ad and an empty bean list.
        assertNull(ads.getAppLoadingAdv());
        assertEquals(0, ads.getBean().size());
    }
}
