// Replacement of the ksoap2 library's members that the app calls (org.ksoap2 is served by no
// registry): posts an envelope over HTTP(S) and reads the reply into it.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    private final String url;
    private final int timeout;
    /** When true, each call keeps the request and reply text in requestDump and responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    /** timeout: the connect and the read limit, in milliseconds. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    /**
     * Posts the envelope with the extra headers, if any. A reply of HTTP 500 is still read, so that
     * a SOAP Fault reaches bodyIn; other HTTP errors, network errors and timeouts throw.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope, List<HeaderProperty> headers)
            throws IOException, XmlPullParserException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KXmlSerializer xw = new KXmlSerializer();
        xw.setOutput(out, "UTF-8");
        envelope.write(xw);
        xw.flush();
        byte[] request = out.toByteArray();
        if (debug)
            requestDump = new String(request, StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            if (headers != null) {
                for (HeaderProperty header : headers)
                    connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream os = connection.getOutputStream()) {
                os.write(request);
            }
            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = connection.getResponseCode() == 500 ? connection.getErrorStream() : null;
                if (in == null)
                    throw e;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream is = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = is.read(buffer)) != -1; )
                    reply.write(buffer, 0, n);
            }
            if (debug)
                responseDump = new String(reply.toByteArray(), StandardCharsets.UTF_8);
            XmlPullParser xp = new KXmlParser();
            xp.setInput(new ByteArrayInputStream(reply.toByteArray()), null);
            envelope.parse(xp);
        } finally {
            connection.disconnect();
        }
    }
}
