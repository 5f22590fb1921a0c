/*
 * Stand-in for ksoap2's HttpTransportSE: POSTs the envelope over HTTP with its SOAPAction and
 * reads the text of the <Method>Result element from the answer. A timeout surfaces as
 * SocketTimeoutException, a fault or HTTP error as IOException, a malformed answer as
 * XmlPullParserException.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    /**
     * This stub ignores the flag, whereas in ksoap2 setting it keeps requestDump and responseDump.
     */
    public boolean debug;
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = soapEnvelope.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream body = in) {
                soapEnvelope.response = parse(body);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Returns the text of the first element whose name ends in "Result"; a Fault throws. */
    private static String parse(InputStream body) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(body, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("faultstring")) {
                // A fault becomes a plain IOException carrying the faultstring here, whereas
                // ksoap2 throws SoapFault, itself an IOException.
                throw new IOException(parser.nextText());
            }
            if (parser.getName().endsWith("Result")) {
                // Only this element's text is kept, whereas ksoap2 parses the whole body into
                // SoapObject and SoapPrimitive values.
                return parser.nextText();
            }
        }
        throw new XmlPullParserException("no Result element in the answer");
    }
}
