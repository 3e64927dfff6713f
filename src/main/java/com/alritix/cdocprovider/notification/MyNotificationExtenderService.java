/*
 * OneSignal extender that returns true for every notification, which tells OneSignal the
 * notification is handled and that it should not display its own.
 */
package com.alritix.cdocprovider.notification;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class MyNotificationExtenderService extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        return true;
    }
}
