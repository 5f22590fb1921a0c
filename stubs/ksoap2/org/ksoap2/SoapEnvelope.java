/*
 * Stand-in for the ksoap2-android library (org.ksoap2), which no package registry serves here.
 * A small SOAP 1.1 client with only the members WebserviceCall calls.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
