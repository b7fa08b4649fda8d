/*
 * Stand-in for ksoap2's MarshalBase64 (library not served by any registry): registered on an
 * envelope, it writes byte[] properties as xsd:base64Binary and reads base64Binary values back
 * into byte[].
 */
package org.ksoap2.serialization;

public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = true;
    }
}
