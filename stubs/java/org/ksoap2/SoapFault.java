// Replacement of the ksoap2 library's members that the app calls (org.ksoap2 is served by no
// registry): the SOAP 1.1 Fault of a reply, set as the envelope's bodyIn.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
