/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (library not served by any registry): writes
 * the outgoing SOAP 1.1 envelope around bodyOut (1999 schema types for VER10, else 2001) and
 * reads the reply into bodyIn (a SoapObject, or a SoapFault) with android's XmlPullParser.
 * Simple values are written with xsi:type and read back as their text; nested elements become
 * SoapObjects.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope {

    public static final int VER10 = 100;

    public Object bodyOut;
    public Object bodyIn;
    /** .NET style: the arguments are qualified with the method's namespace. */
    public boolean dotNet;
    /** Written as the envelope's encodingStyle attribute when set. */
    public String encodingStyle;

    /**
     * A VER12 envelope still gets these SOAP 1.1 envelope and encoding namespaces here, unlike
     * ksoap2, which switches to the SOAP 1.2 ones from VER12 on; only the schema namespaces set in
     * the constructor follow the version.
     */
    private static final String env = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String enc = "http://schemas.xmlsoap.org/soap/encoding/";
    private final String xsi;
    private final String xsd;
    boolean base64;

    public SoapSerializationEnvelope(int version) {
        String schema = version == VER10 ? "http://www.w3.org/1999/XMLSchema" : "http://www.w3.org/2001/XMLSchema";
        xsi = schema + "-instance";
        xsd = schema;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request document. */
    public String write() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(xsi).append("\" xmlns:d=\"").append(xsd)
                .append("\" xmlns:c=\"").append(enc).append("\" xmlns:v=\"").append(env).append('"');
        if (encodingStyle != null) {
            sb.append(" v:encodingStyle=\"").append(escape(encodingStyle)).append('"');
        }
        sb.append("><v:Header /><v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject so = (SoapObject) bodyOut;
            sb.append("<n0:").append(so.name).append(" xmlns:n0=\"").append(escape(so.namespace)).append("\">");
            writeProperties(sb, so, dotNet ? "n0:" : "");
            sb.append("</n0:").append(so.name).append('>');
        }
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private void writeProperties(StringBuilder sb, SoapObject so, String prefix) {
        for (int i = 0; i < so.names.size(); i++) {
            String tag = prefix + so.names.get(i);
            Object value = so.values.get(i);
            sb.append('<').append(tag);
            if (value == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            if (value instanceof SoapObject) {
                sb.append('>');
                writeProperties(sb, (SoapObject) value, prefix);
            } else if (value instanceof byte[] && base64) {
                sb.append(" i:type=\"d:base64Binary\">").append(org.kobjects.base64.Base64.encode((byte[]) value));
            } else {
                sb.append(" i:type=\"d:").append(typeOf(value)).append("\">").append(escape(value.toString()));
            }
            sb.append("</").append(tag).append('>');
        }
    }

    /**
     * Double and Float get their own type here with no marshal registered, and a byte[] without
     * MarshalBase64 is written as d:string through its toString(); ksoap2 instead throws a
     * RuntimeException (Cannot serialize) for these unless MarshalFloat or MarshalBase64 is
     * registered on the envelope.
     */
    private static String typeOf(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        if (value instanceof Float) return "float";
        return "string";
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Reads a reply envelope: bodyIn becomes the Fault or the first element of the Body. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, env, "Envelope");
        p.nextTag();
        if ("Header".equals(p.getName()) && env.equals(p.getNamespace())) {
            readValue(p);
            p.nextTag();
        }
        p.require(XmlPullParser.START_TAG, env, "Body");
        bodyIn = null;
        if (p.nextTag() == XmlPullParser.START_TAG) {
            String namespace = p.getNamespace();
            String name = p.getName();
            boolean fault = "Fault".equals(name) && env.equals(namespace);
            Object body = readValue(p);
            SoapObject so = body instanceof SoapObject ? (SoapObject) body : new SoapObject(namespace, name);
            if (fault) {
                SoapFault f = new SoapFault(text(so, "faultcode"), text(so, "faultstring"));
                f.faultactor = text(so, "faultactor");
                f.detail = so.names.contains("detail") ? so.getProperty("detail") : null;
                bodyIn = f;
            } else {
                bodyIn = so;
            }
        }
    }

    private static String text(SoapObject so, String name) {
        int i = so.names.indexOf(name);
        return i < 0 || so.values.get(i) == null ? null : so.values.get(i).toString();
    }

    /** At a start tag: its value (null, text, byte[] or SoapObject); ends at its end tag. */
    private Object readValue(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject obj = null;
        String type = null;
        boolean nil = false;
        for (int i = 0; i < p.getAttributeCount(); i++) {
            if (p.getAttributeNamespace(i).endsWith("XMLSchema-instance")) {
                if ("type".equals(p.getAttributeName(i))) {
                    type = p.getAttributeValue(i);
                } else if ("nil".equals(p.getAttributeName(i)) || "null".equals(p.getAttributeName(i))) {
                    nil = "true".equals(p.getAttributeValue(i)) || "1".equals(p.getAttributeValue(i));
                }
            }
        }
        String namespace = p.getNamespace();
        String name = p.getName();
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = p.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (obj == null) {
                    obj = new SoapObject(namespace, name);
                }
                String child = p.getName();
                obj.addProperty(child, readValue(p));
            } else if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document in " + name);
            }
        }
        if (obj != null) {
            return obj;
        }
        if (nil) {
            return null;
        }
        if (base64 && type != null && type.endsWith("base64Binary")) {
            return org.kobjects.base64.Base64.decode(text.toString());
        }
        return text.toString();
    }
}
