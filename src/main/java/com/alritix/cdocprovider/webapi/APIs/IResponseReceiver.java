/*
 * Callback that receives either a result value or a failure message.
 */
package com.alritix.cdocprovider.webapi.APIs;

public interface IResponseReceiver<T> {
    public void onSuccess(T t);
    public void onFailure(String msg);
}
