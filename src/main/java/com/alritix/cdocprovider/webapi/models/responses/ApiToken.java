package com.alritix.cdocprovider.webapi.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of Auth/token: the bearer token and its lifetime in seconds.
 */
public class ApiToken {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
