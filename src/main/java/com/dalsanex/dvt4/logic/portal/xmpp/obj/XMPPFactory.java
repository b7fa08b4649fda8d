/*
 * Returns the XMPP implementation for XMPPConfig.XmppType. Every value, XMPP_DEFAULT and the
 * default branch alike, yields the DefaultXMPP singleton through its getInstance.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.obj;

import com.dalsanex.dvt4.logic.portal.xmpp.XMPP;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;

public class XMPPFactory {
    public static XMPP getXMPP() {
        XMPP xmpp = null;
        switch (XMPPConfig.XmppType) {
            case XMPPConfig.XMPP_DEFAULT:
                xmpp = DefaultXMPP.getInstance();
                break;
            default:
                xmpp = DefaultXMPP.getInstance();
                break;
        }
        return xmpp;
    }
}
