/*
 * Points ConnectionUtils at a local port with no listener and checks that getConnection returns
 * null with either argument, then restores the port and host. It then parses a share-screen IQ
 * through Smack's PacketParserUtils and expects a ShareScreen carrying the base64Value text, the
 * sender and the packet id.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;

import java.io.StringReader;
import java.net.ServerSocket;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.ShareScreen;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** The XMPP link: no server gives no connection, and a share-screen query arrives as a ShareScreen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionUtilsTest {

    @Test
    public void shareScreenQueryIsParsedAfterAConnectionAttempt() throws Exception {
        int port = ConnectionUtils.XMPP_PORT;
        String host = XMPPConfig.xmppIP;
        // Binding to port 0 picks a free port, and closing it at once leaves a port where nothing
        // listens.
        ServerSocket free = new ServerSocket(0);
        ConnectionUtils.XMPP_PORT = free.getLocalPort();
        free.close();
        XMPPConfig.xmppIP = "127.0.0.1";
        try {
            // Both true and false give null, because the connection attempt finds no server.
            assertNull(ConnectionUtils.getConnection(true));
            assertNull(ConnectionUtils.getConnection(false));
        } finally {
            ConnectionUtils.XMPP_PORT = port;
            XMPPConfig.xmppIP = host;
        }

        XmlPullParser parser = Xml.newPullParser();
        // Namespace processing lets parseIQ see the query's xmlns, which is what turns this IQ
        // into a ShareScreen.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader("<iq type='get' id='p1' from='stb@test.com/8_1' to='me@test.com/1_2'>"
                + "<query xmlns='com.torsazo.ott.multiscreens.switching'><base64Value>fiMAAAAB</base64Value></query></iq>"));
        // next() moves from the document start to the iq start tag, where parseIQ begins.
        parser.next();

        IQ iq = PacketParserUtils.parseIQ(parser, null);

        assertTrue(iq instanceof ShareScreen);
        assertEquals("fiMAAAAB", ((ShareScreen) iq).getBase64String());
        assertEquals("stb@test.com/8_1", iq.getFrom());
        assertEquals("p1", iq.getPacketID());
    }
}
