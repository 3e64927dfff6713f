package com.alritix.cdocprovider.signalr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Who a presence hub connection speaks for: the client type ("provider"), the user id, the org,
 * the push device id and the provider code. toString gives them as the connection's query string.
 */
public class QueryStringObj {
    private final String type;
    private final String userId;
    private final String orgCode;
    private final String oneSignalId;
    private final String providerCode;

    public QueryStringObj(String type, String userId, String orgCode, String oneSignalId, String providerCode) {
        this.type = type;
        this.userId = userId;
        this.orgCode = orgCode;
        this.oneSignalId = oneSignalId;
        this.providerCode = providerCode;
    }

    /**
     * URL-encoded key=value pairs joined with "&"; a null value is sent empty.
     */
    @Override
    public String toString() {
        return "type=" + encode(type) + "&user_id=" + encode(userId) + "&org_code=" + encode(orgCode)
                + "&device_id=" + encode(oneSignalId) + "&provider_code=" + encode(providerCode);
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
