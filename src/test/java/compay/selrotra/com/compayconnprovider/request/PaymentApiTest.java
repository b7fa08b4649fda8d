/*
 * Calls PaymentApi against a local PayStandIn whose URL setUp stores under payServer in the
 * ProviderCenter preferences, together with the merchant MAC key. Results come back through
 * Callback2 on the main looper, which await runs until a callback has set its reference. The first
 * test creates an order and checks its reply and the MAC sent with the form, then queries the
 * order's state. The second points at a port with nothing listening and expects onFailure with no
 * request reaching the server.
 */
package compay.selrotra.com.compayconnprovider.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bs.security.compay.client.BsSignAndMac;

import compay.selrotra.com.compayconnprovider.data.ProviderCenter;
import compay.selrotra.com.compayconnprovider.model.OrderDetail;
import compay.selrotra.com.compayconnprovider.model.OrderStatus;
import compay.selrotra.com.compayconnprovider.model.PayOrder;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.pay.PayStandIn;

@RunWith(RobolectricTestRunner.class)
public class PaymentApiTest {

    /** as the merchant hands it: Base64 of the key in hex */
    private static final String MAC_KEY = "MDAxMTIyMzM0NDU1NjY3Nzg4OTlhYWJiY2NkZGVlZmY=";
    private PayStandIn pay;
    private Context context;

    @Before
    public void setUp() throws Exception {
        pay = PayStandIn.start();
        context = RuntimeEnvironment.getApplication();
        setServer(pay.url());
        ProviderCenter.getInstance().setMacKey(context, MAC_KEY);
    }

    @After
    public void tearDown() {
        pay.stop();
    }

    /**
     * commit writes synchronously, so the next PaymentApi call already reads the new server.
     */
    private void setServer(String url) {
        context.getSharedPreferences("ProviderCenter", Context.MODE_PRIVATE).edit().putString("payServer", url).commit();
    }

    /** Runs the main looper (where PaymentApi delivers) until the callback reports. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Idles the main looper up to 300 times, 20 ms apart, about 6 s. Failures store the string
        // failed, so they end the wait too and then fail the cast or the equality check.
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    @Test
    public void createOrderGetsAnUnpaidOrderSignedWithTheMacOfItsFields() throws Exception {
        final AtomicReference<Object> created = new AtomicReference<>();
        PaymentApi.createOrder(context, "V01", "M001", "ORD20240101", "user1", "ORG1", "C01", "高清包月",
                12.5, "20240101", "120000", "", "", "http://org.example/back", "para",
                new Callback2<PayOrder>() {
                    @Override
                    public void onSuccess(PayOrder result) {
                        created.set(result);
                    }

                    @Override
                    public void onFailure() {
                        created.set("failed");
                    }
                });
        PayOrder order = (PayOrder) await(created);
        assertEquals("000", order.RETURNCODE);
        assertEquals("ORD20240101", order.ORDNUM);
        assertNotNull(order.PLATFORMNO);
        // The reply lists four collection accounts, the third with bank code WCPAY.
        assertEquals(4, order.COLLACCLIST.size());
        assertEquals("WCPAY", order.COLLACCLIST.get(2).bankOrgCode);

        Map<String, String> form = pay.received.get(0);
        // The first form the server received must carry a MAC computed over the same fields with
        // channel APP and amount 12.5 as a BigDecimal.
        assertEquals(BsSignAndMac.crtPayOrderMac("V01", "APP", "M001", "ORD20240101", "20240101", "user1",
                "ORG1", "C01", new BigDecimal("12.5"), MAC_KEY), form.get("macValue"));

        final AtomicReference<Object> status = new AtomicReference<>();
        PaymentApi.queryOrderNum(context, "M001", "ORD20240101", "20240101", new Callback2<OrderStatus>() {
            @Override
            public void onSuccess(OrderStatus result) {
                status.set(result);
            }

            @Override
            public void onFailure() {
                status.set("failed");
            }
        });
        OrderStatus st = (OrderStatus) await(status);
        assertEquals(order.PLATFORMNO, st.PLATFORMNO);
        assertEquals(PayStandIn.UNPAID, st.PAYSTATE);
        // 12.5 is exact in float, so a zero tolerance works.
        assertEquals(12.5f, st.PAYMENT, 0f);
    }

    @Test
    public void anUnreachableServerEndsInOnFailureAfterTheRetries() throws Exception {
        int port;
        // The socket is closed again before use, so connections to this port find nothing
        // listening.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        setServer("http://127.0.0.1:" + port);
        final AtomicReference<Object> got = new AtomicReference<>();
        PaymentApi.queryOrder(context, "P00000001", new Callback2<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail result) {
                got.set(result);
            }

            @Override
            public void onFailure() {
                got.set("failed");
            }
        });
        assertEquals("failed", await(got));
        // No form reached the running server, so the failure came from the unreachable address
        // alone.
        assertTrue(pay.received.isEmpty());
    }
}
