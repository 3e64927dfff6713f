package com.alritix.cdocprovider.consult;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of hub/Agora/getToken: the token that lets the engine join the channel.
 */
public class ResponseToken {
    @SerializedName("agora_token")
    private String agoraToken;

    public String getAgoraToken() {
        return agoraToken;
    }
}
