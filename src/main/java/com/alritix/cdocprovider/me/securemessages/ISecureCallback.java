/*
 * Callback with three methods: two no-argument notifications and one that passes a title string.
 */
package com.alritix.cdocprovider.me.securemessages;

public interface ISecureCallback {
    void secureMessageCallBack();

    void sendMessageCallBack();

    void setUserTittle(String tittle);
}
