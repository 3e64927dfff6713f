/*
 * Receives either the parsed result or a failure message from an asynchronous request.
 */
package com.alritix.cdocprovider.me.myAccount;

public interface IResponseProviderInfoCallback<T> {

    void onSuccess(T response);

    void onFailure(String message);
}
