/*
 * Gson fills receivedMessages from the received_messages array; when that key is absent, the
 * getter returns null rather than an empty list.
 */
package com.alritix.cdocprovider.me.securemessages.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of received_message: the provider's inbox, newest first.
 */
public class ResponseReceivedMessage {
    @SerializedName("received_messages")
    private List<ReceivedMessagesItem> receivedMessages;

    public List<ReceivedMessagesItem> getReceivedMessages() {
        return receivedMessages;
    }
}
