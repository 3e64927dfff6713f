/*
 * Carries the app id that Gson fills from the JSON field appID, read-only.
 */
package com.alritix.cdocprovider.login;

import com.google.gson.annotations.SerializedName;

public class ResponseAppId {
    @SerializedName("appID")
    private String appId;

    public String getAppId() {
        return appId;
    }
}
