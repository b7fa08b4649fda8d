/*
 * Checks SoapClientConnecter's SOAP exchange against a local HTTP server that answers with canned
 * envelopes. setUp points PLSystemInfo's host, port and path at that server, so each
 * SoapPortalParams request lands on it. The first test unpacks both directions: the reply's return
 * element must come back as the exact, unescaped JSON text, and the request must carry a doRequest
 * call whose arg0 holds the JSON header. The other two tests show that a SOAP fault is not
 * retried, while a plain 503 is retried once before the listener's onError fires.
 */
package com.dalsanex.dvt4.frame.transfers.webervice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnNetDataListener;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.system.ApplicationManager;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A portal request in SOAP mode: its SOAP params through SoapClientConnecter to a SOAP peer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SoapTransportTest {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        app = RuntimeEnvironment.getApplication();
        new ApplicationManager(app);
        // Host, port and service path together form the endpoint; the path is checked again
        // against the recorded request.
        PLSystemInfo.getInstance().setHost("127.0.0.1", String.valueOf(server.getPort()), "/PortalServer-App/ws");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Wraps a body fragment in a SOAP 1.1 envelope with an XML content type and the given HTTP
     * status.
     */
    private static MockResponse reply(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "text/xml;charset=utf-8")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                        + body + "</soap:Body></soap:Envelope>");
    }

    @Test
    public void portalCallSendsHeaderAsArg0AndReturnsTheReturnProperty() throws Exception {
        // The ampersand and angle brackets inside the JSON are escaped in the XML below, so an
        // exact match proves the connector unescapes them.
        String data = "{\"status\":\"0\",\"errorMessage\":\"\",\"data\":{\"name\":\"A&B <1>\"}}";
        server.enqueue(reply(200, "<ns2:doRequestResponse xmlns:ns2=\"http://webservice.tvstore.example/\"><return>"
                + data.replace("&", "&amp;").replace("<", "&lt;") + "</return></ns2:doRequestResponse>"));
        SoapPortalParams params = new SoapPortalParams(app, "getLocation", new JSONObject().put("city", "350100"));

        assertEquals(data, new SoapClientConnecter().doRequest(params));

        RecordedRequest request = server.takeRequest();
        assertEquals("/PortalServer-App/ws", request.getPath());
        // The SOAPAction header is the namespace plus doRequest, wrapped in double quotes.
        assertEquals("\"http://webservice.tvstore.example/doRequest\"", request.getHeader("SOAPAction"));
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the getElementsByTagNameNS and getNamespaceURI checks
        // below.
        f.setNamespaceAware(true);
        org.w3c.dom.Document doc = f.newDocumentBuilder()
                .parse(new ByteArrayInputStream(request.getBody().readByteArray()));
        org.w3c.dom.Element call = (org.w3c.dom.Element) doc.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
        assertEquals("http://webservice.tvstore.example/", call.getNamespaceURI());
        assertEquals("doRequest", call.getLocalName());
        // arg0 carries the header as JSON text: the method name and the parameters object from the
        // params.
        JSONObject header = new JSONObject(call.getElementsByTagName("arg0").item(0).getTextContent());
        assertEquals("getLocation", header.getString("method"));
        assertEquals("350100", header.getJSONObject("parameters").getString("city"));
    }

    @Test
    public void soapFaultGivesNullWithoutRetry() throws Exception {
        server.enqueue(reply(500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>no such method</faultstring></soap:Fault>"));
        SoapPortalParams params = new SoapPortalParams(app, "getLocation", new JSONObject(), true);

        assertNull(new SoapClientConnecter().doRequest(params));
        // Only one request is made, because a fault reply is not retried.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedCallIsRetriedOnceThenReportedToTheListener() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(503));
        final List<String> errors = new ArrayList<String>();
        SoapClientConnecter connector = new SoapClientConnecter();
        connector.setData(SoapTransportTest.class, "k");
        connector.setNetDataListener(new OnNetDataListener() {
            @Override
            public void onComplete(Class<?> cls, BaseNetParams params, String result, OnResultListener l, String... keys) {
            }

            @Override
            public void onError(Class<?> cls, String result, String errorCode, String errorMsg, OnResultListener l, String... keys) {
                errors.add(errorCode);
            }

            @Override
            public void onCancel(Class<?> cls, OnResultListener l, String... keys) {
            }
        }, null);

        assertNull(connector.doRequest(new SoapPortalParams(app, "getLocation", new JSONObject(), true)));
        // Two requests are made: the first 503 is retried once, and the second failure is passed
        // to the listener.
        assertEquals(2, server.getRequestCount());
        // The error code reaches the listener as a string.
        assertEquals("-16773118", errors.get(0));
    }
}
