package com.iflytek.sunflower.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.iflytek.sunflower.config.SunflowerConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J48: an uncaught exception is reported with its trace, the logs are handed on, then the old handler runs. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsReportedThenPassedToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        try {
            Application app = RuntimeEnvironment.getApplication();
            SunflowerConfig.appKey = "k1";
            CrashHandler.init(app);
            IllegalStateException crash = new IllegalStateException("boom in player");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertSame(crash, passedOn.get());
            List<String> lines = Files.readAllLines(new File(app.getFilesDir(), "sunflower/crash.log").toPath());
            assertEquals(1, lines.size());
            JSONObject info = new JSONObject(lines.get(0));
            assertEquals("k1", info.getString("appKey"));
            String trace = new String(Base64.decode(info.getString("stackTrace"), Base64.NO_WRAP), StandardCharsets.UTF_8);
            assertTrue(trace.contains("IllegalStateException: boom in player"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
