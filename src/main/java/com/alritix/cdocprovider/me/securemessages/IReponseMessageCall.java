/*
 * Callback for a message send: success delivers a typed response, failure an error string.
 */
package com.alritix.cdocprovider.me.securemessages;

public interface IReponseMessageCall<T> {
    void onSendMessageSuccess(T secMessageResponse);

    void onFailure(String error);
}
