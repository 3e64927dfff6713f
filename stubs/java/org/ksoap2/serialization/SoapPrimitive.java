// Replacement of the ksoap2 library's members that the app calls (org.ksoap2 is served by no
// registry): a reply element that holds only text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
