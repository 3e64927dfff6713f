package com.alritix.cdocprovider.consult;

/**
 * Body of hub/Agora/getToken: which app id entry, the channel to join and the uid ("0" lets the
 * engine pick one).
 */
public class RequestToken {
    private String appId_name;
    private String channel_name;
    private String uid;

    public RequestToken(String appId_name, String channel_name, String uid) {
        this.appId_name = appId_name;
        this.channel_name = channel_name;
        this.uid = uid;
    }
}
