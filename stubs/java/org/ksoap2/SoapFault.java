/*
 * Stand-in for ksoap2's SoapFault (library not served by any registry): the SOAP 1.x Fault that
 * a server answers instead of a result. HttpTransportSE puts it in the envelope's bodyIn.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;
    public String faultactor;
    /** The detail element, a SoapObject, or null. */
    public Object detail;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
