/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request body of a SOAP 1.1
 * envelope and holds the text of the answer's <Method>Result element.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;
    public Object bodyOut;
    public Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * This stub returns the answer text that HttpTransportSE stored as a String. ksoap2 instead
     * returns a parsed SoapPrimitive or SoapObject and throws SoapFault for a fault.
     */
    public Object getResponse() {
        return response;
    }

    public String toXml() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:v=\"").append(ENV).append("\">")
                .append("<v:Body><").append(body.name).append(" xmlns=\"").append(body.namespace).append("\">");
        for (Map.Entry<String, Object> property : body.properties.entrySet()) {
            if (property.getValue() == null) {
                xml.append('<').append(property.getKey()).append(" i:nil=\"true\"/>");
            } else {
                xml.append('<').append(property.getKey()).append('>').append(escape(property.getValue().toString()))
                        .append("</").append(property.getKey()).append('>');
            }
        }
        return xml.append("</").append(body.name).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
