package com.alritix.cdocprovider.consult;

import com.alritix.cdocprovider.webapi.APIs.ApiCall;
import com.alritix.cdocprovider.webapi.APIs.IResponseReceiver;
import com.alritix.cdocprovider.webapi.APIs.ResponseWrapper;
import com.alritix.cdocprovider.webapi.AuthManager;
import com.alritix.cdocprovider.webapi.RestApiCall;

/**
 * The video engine's REST calls: the Agora app id (a login.ResponseAppId) and a channel token (a
 * ResponseToken). Each result goes to the receiver given to the constructor.
 */
public class VideoCallManager {

    private final IResponseReceiver mIResponseReceiver;

    public VideoCallManager(IResponseReceiver receiver) {
        mIResponseReceiver = receiver;
    }

    @SuppressWarnings("unchecked")
    public void getAppId() {
        AuthManager.getOrCheckTokenAsync(null, () ->
                RestApiCall.getApiService(ApiCall.class).getAgoraAppId().enqueue(new ResponseWrapper<>(mIResponseReceiver)));
    }

    @SuppressWarnings("unchecked")
    public void getAppToken(RequestToken requestToken) {
        AuthManager.getOrCheckTokenAsync(null, () ->
                RestApiCall.getApiService(ApiCall.class).getAgoraToken(requestToken).enqueue(new ResponseWrapper<>(mIResponseReceiver)));
    }
}
