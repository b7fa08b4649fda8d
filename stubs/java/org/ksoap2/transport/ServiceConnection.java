/*
 * Stand-in for ksoap2's ServiceConnection (library not served by any registry): the HTTP
 * connection of one SOAP call, over HttpURLConnection. disconnect() closes it, also from another
 * thread while the call is waiting.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceConnection {

    private final String url;
    private volatile HttpURLConnection connection;

    ServiceConnection(String url) {
        this.url = url;
    }

    HttpURLConnection open() throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        return connection;
    }

    public void disconnect() throws IOException {
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }
}
