package com.alritix.cdocprovider.common.videoui;

/**
 * Keys shared between screens.
 */
public class Constant {
    /** Bundle key of the received messages that the message list shows. */
    public static final String SHOW_MESSAGE = "show_message";
}
