package com.alritix.providerdatainterface.soap;

/**
 * Enums of the web service. SoapProtocolVersion names the SOAP version of a request.
 */
public class WS_Enums {
    public enum SoapProtocolVersion {
        Default,
        Soap11,
        Soap12
    }
}
