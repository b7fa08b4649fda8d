/*
 * Throws an exception on a new thread and checks the process-wide default handler, a CrashHandler.
 * The crash must be written to a log under the app's files directory with the app key and a Base64
 * trace, and the same Throwable must then go to the handler it wraps. Reflection swaps that
 * wrapped handler for a recorder and restores it in finally.
 */
package com.iflytek.sunflower.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.iflytek.sunflower.config.SunflowerConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A thread's uncaught exception reaches the handler the app's start installed: reported with its trace, the logs handed on, then the old handler runs. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsReportedThenPassedToThePreviousHandler() throws Exception {
        // installed once a process, by the sandbox's first start: it keeps that start's app and the handler before it
        CrashHandler installed = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        // Both fields are private; setAccessible lets the test read the context the log is written
        // under and replace the wrapped handler.
        Field previous = CrashHandler.class.getDeclaredField("previousHandler");
        Field context = CrashHandler.class.getDeclaredField("context");
        previous.setAccessible(true);
        context.setAccessible(true);
        Object before = previous.get(installed);
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        // With the recorder in place, the crash never reaches the handler that was installed
        // before.
        previous.set(installed, (Thread.UncaughtExceptionHandler) (t, e) -> passedOn.set(e));
        try {
            SunflowerConfig.appKey = "k1";
            IllegalStateException crash = new IllegalStateException("boom in player");
            Thread player = new Thread(() -> {
                throw crash;
            });
            player.start();
            // join waits for the thread to end, by which point its uncaught exception has been
            // handled on that thread.
            player.join();

            assertSame(crash, passedOn.get());
            File log = new File(((Context) context.get(installed)).getFilesDir(), "sunflower/crash.log");
            List<String> lines = Files.readAllLines(log.toPath());
            // Only the log's last line is parsed, since earlier crashes in the process may have
            // added lines before it.
            JSONObject info = new JSONObject(lines.get(lines.size() - 1));
            assertEquals("k1", info.getString("appKey"));
            String trace = new String(Base64.decode(info.getString("stackTrace"), Base64.NO_WRAP), StandardCharsets.UTF_8);
            assertTrue(trace.contains("IllegalStateException: boom in player"));
        } finally {
            previous.set(installed, before);
        }
    }
}
