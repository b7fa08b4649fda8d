/*
 * Sends a product check through DataManager.getDataOnline to a local HTTP server and follows the
 * reply through DCheckProduct's parse to the Recorder listener. Each test queues one reply or
 * none, then request() posts and waits for the callback. The test then checks what was sent, which
 * callback fired with which codes, and whether the bean landed in DataManager's cache under the
 * card number used as key.
 */
package com.dalsanex.dvt4.frame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanSerialNo;
import com.dalsanex.dvt4.logic.xa.entity.DCheckProduct;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A portal request through DataManager.getDataOnline, the HTTP transport and the entity's parse. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private MockWebServer server;
    /**
     * JUnit builds a new test instance for each test, so each test starts with an empty Recorder.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The card number goes into the request variables and is also passed to getDataOnline as the
     * cache key; the wait ends when recorder.event is set or after fifteen seconds.
     */
    private void request(String cardNo) throws Exception {
        JSONObject vars = new JSONObject().put("cardno", cardNo);
        HttpPortalParams params = new HttpPortalParams(RuntimeEnvironment.getApplication(),
                server.url("/xa/checkProductFromBoss/checkProduct").toString(), vars, false);
        DataManager.getInstance().getDataOnline(DCheckProduct.class, params, recorder, cardNo);
        long end = System.currentTimeMillis() + 15000;
        while (recorder.event == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void replyIsParsedIntoTheEntityAndCached() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"status\":\"0\",\"errorMessage\":\"\",\"data\":{\"serialno\":\"SN-42\"}}"));

        request("8001");

        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertTrue(sent.getBody().readUtf8().contains("8001"));
        assertEquals("complete", recorder.event);
        assertEquals(DCheckProduct.class, recorder.cls);
        assertEquals("8001", recorder.keys[0]);
        assertEquals("SN-42", ((BeanSerialNo) recorder.data.getBean()).serialNo);
        // The parsed bean is also kept by DataManager under the entity class and the key 8001.
        assertEquals("SN-42", ((BeanSerialNo) DataManager.getInstance().getData(DCheckProduct.class, "8001")).serialNo);
        DataManager.getInstance().removeData(DCheckProduct.class, "8001");
        assertNull(DataManager.getInstance().getData(DCheckProduct.class, "8001"));
    }

    @Test
    public void failedStatusReachesOnFailed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"errorMessage\":\"no product\"}"));

        request("8002");

        assertEquals("failed", recorder.event);
        assertEquals(ErrorCode.ERR_SOAP_RESULT, recorder.code);
        // onFailed receives the reply's status as its message argument and the errorMessage text
        // as its raw-data argument.
        assertEquals("1", recorder.msg);
        assertEquals("no product", recorder.raw);
        // A failed reply is not cached.
        assertNull(DataManager.getInstance().getData(DCheckProduct.class, "8002"));
    }

    @Test
    public void unreadableReplyReachesOnError() throws Exception {
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));

        request("8003");

        assertEquals("error", recorder.event);
        // An HTML body cannot be parsed as the JSON reply, so it is reported through onError with
        // ERR_PARSE.
        assertEquals(ErrorCode.ERR_PARSE, recorder.code);
    }

    @Test
    public void aRequestThatFailsInTransportReachesOnErrorWithItsMessage() throws Exception {
        // With the server already shut down the connection fails, so no reply body exists at all.
        server.shutdown();

        request("8004");

        assertEquals("error", recorder.event);
        // The transport failure reaches onError with this text as raw data.
        assertEquals("result null!", recorder.raw);
    }

    static class Recorder implements OnResultListener {
        /**
         * Volatile because the test thread polls it while the callback may write it from another
         * thread.
         */
        volatile String event;
        Class<?> cls;
        BaseNetData data;
        int code;
        String msg;
        String raw;
        String[] keys;

        @Override
        public void onComplete(Class<?> clazz, BaseNetData d, String... args) {
            cls = clazz;
            data = d;
            keys = args;
            event = "complete";
        }

        @Override
        public void onFailed(Class<?> clazz, int error, String errorMsg, String rawData, String... args) {
            code = error;
            msg = errorMsg;
            raw = rawData;
            event = "failed";
        }

        @Override
        public void onError(Class<?> clazz, int error, String errorMsg, String rawData, String... args) {
            code = error;
            msg = errorMsg;
            raw = rawData;
            event = "error";
        }

        @Override
        public void onCancel(Class<?> clazz, String... args) {
            event = "cancel";
        }
    }
}
