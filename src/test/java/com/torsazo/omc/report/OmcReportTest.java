/*
 * Exercises the report manager under Robolectric against a report server started for each test on
 * this machine, which also answers the IP look-up. setUp first waits until the app's own start-up
 * reporting has finished (the last version name reads "1.0"). It then starts the server, points
 * the reporter's base URL and IP look-up at it, and takes a closed port to use as an unreachable
 * host. Each test calls init, which waits for the prepared callback, then triggers a crash,
 * startup or feedback report. The test reads back the JSON bodies the server received under that
 * kind.
 */
package com.torsazo.omc.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.system.entity.DFeedback;
import com.google.gson.JsonObject;
import com.torsazo.omc.report.api.ApiCollection;
import com.torsazo.omc.report.api.ReportCallBack;
import com.torsazo.omc.report.database.DBManager;
import com.torsazo.omc.report.util.DataUtil;
import com.torsazo.omc.report.util.IpInfoUtil;
import com.torsazo.sanping.master.fujian.aijiatv.TestMyApplication;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.omc.ReportServer;

/** The OMC reporter against the report stand-in (IP look-up and diagnosis on this machine). */
@RunWith(RobolectricTestRunner.class)
public class OmcReportTest {

    private ReportServer server;
    private Application app;
    private String closedUrl;

    /**
     * Order matters: the app's start-up reports go to the server TestMyApplication started, so
     * they must finish before the reporter is pointed at this test's server.
     */
    @Before
    public void setUp() throws Exception {
        // the app reports its own start (MyApplication) to the stand-in TestMyApplication gives it; let that finish
        await(() -> "1.0".equals(DataUtil.getInstance().getLastVersionName()));
        server = ReportServer.start();
        app = RuntimeEnvironment.getApplication();
        // Binding port 0 lets the system choose a free port. try-with-resources closes the socket
        // again, so the URL names a port nothing listens on; it is used as a dead portal or report
        // host.
        try (ServerSocket s = new ServerSocket(0)) {
            closedUrl = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        // Repointing the reporter here means reports(...) on this server sees only what this test
        // sends.
        ReportParameter.getInstance().setBaseUrl(server.reportUrl());
        IpInfoUtil.setUrl(server.url() + "/json/", server.url() + "/ip");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks the condition first, so one already true returns without idling. Otherwise it idles
     * the main looper so posted callbacks run, fails once 30000 ms have passed, and sleeps 20 ms
     * between rounds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Each call makes a new counter and waits until the prepared callback has been called exactly
     * once, so a second init in the same test waits for its own callback.
     */
    private void init(String portalBaseUrl) throws InterruptedException {
        AtomicInteger prepared = new AtomicInteger();
        ReportManager.getInstance().init(app, "2", portalBaseUrl, prepared::incrementAndGet);
        await(() -> prepared.get() == 1);
    }

    @Test
    public void failedPortalRequestReachesServerAsCrashAfterDiagnosis() throws Exception {
        // the portal is down: nothing listens on its port
        String portal = closedUrl + "PortalServer-App/";
        // The feedback request below goes to the closed port, so the data layer fails and the
        // reporter must diagnose the portal host before it sends the crash.
        init(portal);
        AtomicReference<String> failure = new AtomicReference<>();
        DataManager.getInstance().getDataOnline(DFeedback.class, new HttpPortalParams(app,
                portal + "new/ptl_ipvp_cmn_cmn003", new JSONObject().put("comment", "卡顿")), new OnResultListener() {
            @Override
            public void onComplete(Class<?> clazz, BaseNetData data, String... args) {
                failure.set("completed");
            }

            @Override
            public void onFailed(Class<?> clazz, int error, String errorMsg, String rawData, String... args) {
                failure.set("failed " + error);
            }

            @Override
            public void onError(Class<?> clazz, int error, String errorMsg, String rawData, String... args) {
                failure.set("error " + error);
            }

            @Override
            public void onCancel(Class<?> clazz, String... args) {
                failure.set("cancelled");
            }
        });
        // Waits for both the crash body at the server and the listener's outcome before asserting
        // either.
        await(() -> !server.reports("crash").isEmpty() && failure.get() != null);

        JsonObject body = server.reports("crash").get(0);
        assertEquals("127.0.0.1", body.getAsJsonObject("ipInfo").get("ip").getAsString());
        assertEquals("1.0", body.get("versionName").getAsString());
        JsonObject crash = body.getAsJsonObject("privateParam");
        assertTrue(crash.get("errorReqUrl").getAsString().startsWith(portal + "new/ptl_ipvp_cmn_cmn003"));
        // Error type "100" goes with the listener's onError rather than onFailed. The message of
        // the next assertion shows which callback actually ran.
        assertEquals("100", crash.get("errorType").getAsString());
        assertTrue(failure.get(), failure.get().startsWith("error"));
        // "1" marks a crash sent when it happened. The replay test below expects "0" for one sent
        // later from the database.
        assertEquals("1", crash.get("isRealTime").getAsString());
        JsonObject diagnosis = crash.getAsJsonObject("crashServerInfo");
        assertEquals("127.0.0.1", diagnosis.get("cServerResolution").getAsString());
        // nothing listens on the portal's port: all five TCP probes fail
        assertTrue(diagnosis.get("cServerTCPPing").getAsString().contains("count=5 dropped=5"));
        assertTrue(diagnosis.get("cServerPing").getAsString().contains("127.0.0.1"));
    }

    @Test
    public void crashThatCannotBeSentIsKeptAndReplayedAtNextInit() throws Exception {
        // init runs against the live server first. Moving the base URL to the closed port then
        // makes the crash unsendable, so the reporter stores it, awaited here as one database row.
        init(server.url() + "/");
        ReportParameter.getInstance().setBaseUrl(closedUrl + "report/v2/");
        ReportManager.getInstance().report(server.url() + "/x", "100", "timeout");
        await(() -> DBManager.queryAll().size() == 1);

        // Pointing back at the server and calling init again replays the stored crash. The wait
        // covers both its arrival and the database emptying.
        ReportParameter.getInstance().setBaseUrl(server.reportUrl());
        init(server.url() + "/");
        await(() -> server.reports("crash").size() == 1 && DBManager.queryAll().isEmpty());
        JsonObject crash = server.reports("crash").get(0).getAsJsonObject("privateParam");
        assertEquals("0", crash.get("isRealTime").getAsString());
        assertEquals(server.url() + "/x", crash.get("errorReqUrl").getAsString());
        // the replayed diagnosis is the one made when the crash happened: the port was open
        assertTrue(crash.getAsJsonObject("crashServerInfo").get("cServerTCPPing").getAsString().contains("dropped=0"));
    }

    @Test
    public void startupIsReportedEachTimeAndUpdateOnlyWhenTheVersionChanged() throws Exception {
        // The update report from the app's start went to TestMyApplication's server, not this
        // test's. Its latest entry carries lastVersionName "unknown".
        List<JsonObject> appUpdates = TestMyApplication.reportServer.reports("update");
        JsonObject update = appUpdates.get(appUpdates.size() - 1).getAsJsonObject("privateParam");
        assertEquals("unknown", update.get("lastVersionName").getAsString());

        init(server.url() + "/");
        // markStartUp sends a startup report to this test's server each time; the wait checks that
        // exactly one arrived.
        ReportManager.getInstance().markStartUp();
        await(() -> server.reports("startup").size() == 1);
        // A short sleep and one more idle give a late update report time to arrive. The zero count
        // below then shows none was sent, since the version name stays "1.0" as setUp confirmed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.reports("update").size());
    }

    @Test
    public void feedbackIsPostedAndAnEmptySuggestionIsRefusedLocally() throws Exception {
        init(server.url() + "/");
        AtomicReference<String> result = new AtomicReference<>();
        ReportCallBack callBack = new ReportCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                result.set("ok " + response.optString("resultCode"));
            }

            @Override
            public void onError(int code, String message) {
                result.set("error " + code);
            }
        };
        new ApiCollection().feedback(ApiCollection.FeedbackType.PLAYBACK_STALLING, "13800000000", "卡顿", callBack);
        await(() -> result.get() != null);
        // "ok 0" means onSuccess ran with resultCode 0 in the server's answer.
        assertEquals("ok 0", result.get());
        JsonObject feedback = server.reports("feedback").get(0).getAsJsonObject("privateParam");
        assertEquals("TYPE_PLAYBACK_STALLING", feedback.get("feedbackType").getAsString());
        assertEquals("卡顿", feedback.get("suggestion").getAsString());

        result.set(null);
        // With an empty phone and suggestion the callback gets -1 straight away: the result is
        // read without waiting, and the server's feedback count stays at one.
        new ApiCollection().feedback(ApiCollection.FeedbackType.ADVISE, "", "", callBack);
        assertEquals("error -1", result.get());
        assertEquals(1, server.reports("feedback").size());
    }
}
