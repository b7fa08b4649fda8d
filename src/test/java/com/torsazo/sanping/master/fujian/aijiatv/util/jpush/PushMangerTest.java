/*
 * Registers the device with a local PushStandIn through PushManger and fetches pushed resources by
 * ID. setUp fixes ANDROID_ID so the registered device can be found by that key, and points the
 * manager at the server's URL. Results land in the static fields mProgramBean and mChannelId,
 * which the tests clear first and poll with waitFor. A pushed programme must set the bean and
 * leave the channel null, and a later column must set the channel and clear the bean.
 */
package com.torsazo.sanping.master.fujian.aijiatv.util.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.provider.Settings;

import com.dalsanex.dvt4.system.ApplicationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.push.PushStandIn;

@RunWith(RobolectricTestRunner.class)
public class PushMangerTest {

    private PushStandIn push;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ApplicationManager(app);
        // The registered device key is expected to be this ANDROID_ID; the test looks it up in
        // push.devices.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        push = PushStandIn.start();
        // what StartActivity does with config key 501
        PushManger.getInstance().setRequestUrl(push.url());
    }

    @After
    public void tearDown() {
        push.stop();
    }

    /**
     * Polls at most 250 times, 20 ms apart, about 5 s. It returns silently on timeout, leaving the
     * following assertion to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void theDeviceRegistersAndAPushedProgrammeIsFetched() throws Exception {
        PushManger.getInstance().registerDevice();
        waitFor(() -> push.devices.containsKey("a1b2c3d4e5f60718"));
        assertEquals("1", push.devices.get("a1b2c3d4e5f60718").get("appType").getAsString());

        // The static bean is cleared so that waitFor only succeeds on the fetch below.
        PushManger.mProgramBean = null;
        push.pushProgramme("res-1", "AST1001", "PRV9", "纪录片");
        PushManger.getInstance().getDetailInfo("res-1");
        waitFor(() -> PushManger.mProgramBean != null);
        assertEquals("AST1001", PushManger.mProgramBean.getAid());
        assertEquals("PRV9", PushManger.mProgramBean.getPid());
        assertNull(PushManger.mChannelId);
    }

    @Test
    public void aPushedColumnReplacesTheProgramme() throws Exception {
        // Both static results are cleared because they outlive each test.
        PushManger.mProgramBean = null;
        PushManger.mChannelId = null;
        push.pushProgramme("res-1", "AST1001", "PRV9", "纪录片");
        PushManger.getInstance().getDetailInfo("res-1");
        waitFor(() -> PushManger.mProgramBean != null);
        push.pushChannel("res-2", "CH42");
        PushManger.getInstance().getDetailInfo("res-2");
        waitFor(() -> PushManger.mChannelId != null);
        assertEquals("CH42", PushManger.mChannelId);
        // Fetching the column must also null the programme fetched before it.
        assertNull(PushManger.mProgramBean);
    }
}
