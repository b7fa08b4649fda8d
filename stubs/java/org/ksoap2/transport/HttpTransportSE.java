/*
 * Stand-in for ksoap2's HttpTransportSE (library not served by any registry): posts the envelope
 * to the service URL with its SOAPAction and reads the reply into the envelope. A reply other
 * than 200, or than 500 carrying a Fault, is an IOException.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpTransportSE {

    /** Kept for the callers; this transport keeps no request or response dumps. */
    public boolean debug;

    private final String url;
    private final int timeout;
    private ServiceConnection connection;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** The connection that call() uses; made on first use. */
    public ServiceConnection getConnection() {
        if (connection == null) {
            connection = new ServiceConnection(url);
        }
        return connection;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        byte[] request = envelope.write().getBytes("UTF-8");
        HttpURLConnection c = getConnection().open();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        c.setFixedLengthStreamingMode(request.length);
        OutputStream out = c.getOutputStream();
        out.write(request);
        out.close();
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        if (in == null || (code != 200 && code != 500)) {
            throw new IOException("HTTP request failed, HTTP status: " + code);
        }
        try {
            envelope.parse(in);
        } finally {
            in.close();
        }
        if (code == 500 && !(envelope.bodyIn instanceof SoapFault)) {
            throw new IOException("HTTP request failed, HTTP status: " + code);
        }
    }
}
