// Replacement of the ksoap2 library's members that the app calls (org.ksoap2 is served by no
// registry): one extra HTTP request header for HttpTransportSE.call.
package org.ksoap2;

public class HeaderProperty {
    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
