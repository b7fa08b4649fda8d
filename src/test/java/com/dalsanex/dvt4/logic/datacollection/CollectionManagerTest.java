package com.dalsanex.dvt4.logic.datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.dalsanex.dvt4.logic.datacollection.collectionparam.VodParam;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.uba.UbaStandIn;

@RunWith(RobolectricTestRunner.class)
public class CollectionManagerTest {

    private UbaStandIn uba;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ApplicationManager(app);
        // CollectionManager reads the id through Settings.System, which Android sends on to Secure for
        // this moved key; Robolectric's settings do not, so the device's id is put in both
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        uba = UbaStandIn.start();
        // as the portal config (key 210) leaves it, and as the manager hands it to UBAUtils when it is made (once a process)
        PreferenceService.putString("210", uba.url());
        UBAUtils.setUbaUrl(uba.url());
    }

    @After
    public void tearDown() {
        uba.stop();
    }

    /** The next kept line of the given service type; lines of other types are skipped. */
    private String next(String serviceType, long timeoutMs) throws InterruptedException {
        for (String line; (line = uba.nextLine(timeoutMs)) != null; ) {
            if (line.split("\\|")[3].equals(serviceType)) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void aVodPlayReachesTheUsageServerAsOneLineAndPlayerEventsOutsideASessionAreDropped() throws Exception {
        CollectionManager cm = CollectionManager.getInstance(RuntimeEnvironment.getApplication());
        cm.sendAppOpenClose(true);
        cm.getAccessOp(2);
        assertEquals("03^01", next(UBAConstants.SERVICE_TYPE_TYPE_BUSINESS_OPERATIONS, 5000).split("\\|")[5]);

        // a pause before the first play is not sent
        cm.sendVod(new VodParam("A1", "P1", "name", "C1", UBAConstants.VOD_OPTION_TYPE_PAUSE, "0", "1", "0", "x0"));
        long before = System.currentTimeMillis();
        cm.sendVod(new VodParam("A100", "P200", "新闻联播", "C9", UBAConstants.VOD_OPTION_TYPE_FIRST_PLAY, "0", "1", "0", "op1"));
        String[] f = next(UBAConstants.SERVICE_TYPE_TYPE_VOD, 5000).split("\\|", -1);
        assertEquals(6, f.length);
        assertEquals(UBAConstants.CLIENT_TYPE_TYPE_IPHONE, f[0]);
        assertEquals("a1b2c3d4e5f60718", f[1]);
        assertEquals(PreferenceService.getLocationId() == null ? "" : PreferenceService.getLocationId(), f[2]);
        long at = Long.parseLong(f[4]);
        assertEquals(true, at >= before && at <= System.currentTimeMillis());
        assertEquals("A100^P200^新闻联播^C9^01^0^0^1^op1", f[5]);

        // after the exit is recorded, a pause is dropped again
        cm.sendVod(new VodParam("A100", "P200", "新闻联播", "C9", UBAConstants.VOD_OPTION_TYPE_EXIT, "60", "1", "60", "op2"));
        assertEquals("06", next(UBAConstants.SERVICE_TYPE_TYPE_VOD, 5000).split("\\|")[5].split("\\^")[4]);
        cm.sendVod(new VodParam("A100", "P200", "新闻联播", "C9", UBAConstants.VOD_OPTION_TYPE_PAUSE, "60", "1", "60", "op3"));
        assertNull(next(UBAConstants.SERVICE_TYPE_TYPE_VOD, 1000));
    }

    @Test
    public void aHeartbeatIsSentWhileAScreenOfTheAppIsInFront() throws Exception {
        CollectionManager cm = CollectionManager.getInstance(RuntimeEnvironment.getApplication());
        cm.sendAppOpenClose(true);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        cm.sendHeartbeat();
        assertEquals("00", next(UBAConstants.SERVICE_TYPE_TYPE_HEARTBEAT, 5000).split("\\|")[5]);
        screen.pause().stop().destroy();
    }
}
