/*
 * Runs the two secure-message REST calls behind a token check. Each public method first calls
 * AuthManager.getOrCheckTokenAsync, and only inside its callback builds the AuthApi service and
 * enqueues the request. Each constructor sets one receiver: the inbox constructor sets
 * messageReceiver and the send constructor sets sendReceiver. An instance therefore serves the
 * method that matches the constructor it was built with.
 */
package com.alritix.cdocprovider.me.securemessages;

import com.alritix.cdocprovider.me.securemessages.model.RequestSendMessage;
import com.alritix.cdocprovider.me.securemessages.model.ResponseReceivedMessage;
import com.alritix.cdocprovider.webapi.APIs.AuthApi;
import com.alritix.cdocprovider.webapi.APIs.IResponseReceiver;
import com.alritix.cdocprovider.webapi.APIs.ResponseWrapper;
import com.alritix.cdocprovider.webapi.AuthManager;
import com.alritix.cdocprovider.webapi.RestApiCall;

import okhttp3.ResponseBody;

/**
 * REST calls of the secure messages: the inbox for the inbox screen, sending for the compose
 * screen. Each screen builds its own manager with itself as the receiver.
 */
public class SecureMessagesManager {

    private IResponseReceiver<ResponseReceivedMessage> messageReceiver;
    private IReponseMessageCall<ResponseBody> sendReceiver;

    /**
     * Use with getMessageList; ResponseWrapper hands either the parsed inbox or an error text to
     * this receiver.
     */
    public SecureMessagesManager(IResponseReceiver<ResponseReceivedMessage> messageReceiver) {
        this.messageReceiver = messageReceiver;
    }

    /**
     * The parameter has a raw type, which is why the unchecked warning is suppressed; use this
     * constructor with sendMessage.
     */
    @SuppressWarnings("unchecked")
    public SecureMessagesManager(IReponseMessageCall sendReceiver) {
        this.sendReceiver = sendReceiver;
    }

    public void getMessageList(String providerCode) {
        // The request is built and queued only once the token callback runs, and enqueue delivers
        // the result asynchronously.
        AuthManager.getOrCheckTokenAsync(null, () ->
                RestApiCall.getApiService(AuthApi.class).getReceivedMessageList(providerCode)
                        .enqueue(new ResponseWrapper<>(messageReceiver)));
    }

    public void sendMessage(RequestSendMessage request) {
        // The send call returns an untyped ResponseBody, and this anonymous receiver forwards
        // success to onSendMessageSuccess and the failure text to onFailure of the send listener.
        AuthManager.getOrCheckTokenAsync(null, () ->
                RestApiCall.getApiService(AuthApi.class).sendMessage(request)
                        .enqueue(new ResponseWrapper<>(new IResponseReceiver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody body) {
                                sendReceiver.onSendMessageSuccess(body);
                            }

                            @Override
                            public void onFailure(String msg) {
                                sendReceiver.onFailure(msg);
                            }
                        })));
    }
}
