// Replacement of the ksoap2 library's members that the app calls (org.ksoap2 is served by no
// registry): a SOAP 1.1 envelope, written from headerOut and the request object, and read back
// into bodyIn.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {
    public static final int VER11 = 110;
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public boolean implicitTypes;
    /** Request properties are always written in their object's namespace, as .NET expects. */
    public boolean dotNet;
    public Element[] headerOut;
    /** After a call: a SoapFault, or the SoapObject of the Body's first element. */
    public Object bodyIn;
    private SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /** Writes the request envelope; the transport calls it. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("i", XSI);
        xw.setPrefix("v", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element header : headerOut)
                header.write(xw);
        }
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        xw.setPrefix("", bodyOut.namespace);
        writeElement(xw, bodyOut.namespace, bodyOut.name, bodyOut);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
    }

    private void writeElement(XmlSerializer xw, String namespace, String name, Object value) throws IOException {
        xw.startTag(namespace, name);
        if (value == null) {
            xw.attribute(XSI, "null", "true");
        } else if (value instanceof SoapObject) {
            for (PropertyInfo info : ((SoapObject) value).properties) {
                String childNamespace = info.value instanceof SoapObject ? ((SoapObject) info.value).namespace : namespace;
                writeElement(xw, childNamespace, info.name, info.value);
            }
        } else if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, null, info);
                writeElement(xw, namespace, info.name, object.getProperty(i));
            }
        } else {
            xw.text(value.toString());
        }
        xw.endTag(namespace, name);
    }

    /** Reads the reply envelope into bodyIn; the transport calls it. */
    public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
        xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        while (xp.next() != XmlPullParser.START_TAG || !"Body".equals(xp.getName()) || !ENV.equals(xp.getNamespace())) {
            if (xp.getEventType() == XmlPullParser.END_DOCUMENT)
                throw new XmlPullParserException("no SOAP Body in the reply");
        }
        if (xp.nextTag() == XmlPullParser.END_TAG) {
            bodyIn = new SoapObject();
            return;
        }
        boolean fault = "Fault".equals(xp.getName()) && ENV.equals(xp.getNamespace());
        Object body = readElement(xp);
        SoapObject object = body instanceof SoapObject ? (SoapObject) body : new SoapObject();
        bodyIn = fault ? new SoapFault(text(object, "faultcode"), text(object, "faultstring")) : object;
    }

    private static String text(SoapObject object, String name) {
        Object value = object.hasProperty(name) ? object.getProperty(name) : null;
        return value instanceof SoapPrimitive ? value.toString() : null;
    }

    /**
     * Reads the element at the parser: null when marked nil, a SoapObject of its child elements
     * (empty when it has neither children nor text), else a SoapPrimitive of its text.
     */
    private static Object readElement(XmlPullParser xp) throws IOException, XmlPullParserException {
        boolean nil = false;
        for (int i = 0; i < xp.getAttributeCount(); i++) {
            String attribute = xp.getAttributeName(i);
            if (("nil".equals(attribute) || "null".equals(attribute)) && "true".equals(xp.getAttributeValue(i)))
                nil = true;
        }
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = xp.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null)
                    object = new SoapObject();
                String name = xp.getName();
                object.addProperty(name, readElement(xp));
            } else if (event == XmlPullParser.TEXT) {
                text.append(xp.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply");
            }
        }
        if (nil)
            return null;
        if (object != null)
            return object;
        return text.length() > 0 ? new SoapPrimitive(text.toString()) : new SoapObject();
    }
}
