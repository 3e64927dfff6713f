package com.alritix.cdocprovider.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;

import com.alritix.cdocprovider.notification.MyNotificationReceivedHandler;
import com.alritix.cdocprovider.signalr.SignalRService;
import com.onesignal.OneSignal;

/**
 * Holds the logged-in provider (LogInfo), the Agora app id and the app-wide callbacks.
 */
public class CDocProviderApplication extends Application {

    /**
     * Read directly from Kotlin; Java calls getLogInfo().
     */
    public static LogInfo logInfo;
    private static CDocProviderApplication application;
    private static Runnable callPatientCallback;
    private String agoraAppId;
    private boolean appActive;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        logInfo = new LogInfo(this);
        // Pushes reach the app through OneSignal, which hands each one to the handler. While the
        // manifest names no OneSignal app id, OneSignal prints its failure to read it and
        // registers the device for no pushes.
        OneSignal.startInit(this).setNotificationReceivedHandler(new MyNotificationReceivedHandler(this)).init();
        LogoutService.restoreTime();
        LogoutService.timer.start();
    }

    public static CDocProviderApplication getApplication() {
        return application;
    }

    public static LogInfo getLogInfo() {
        return logInfo;
    }

    public static boolean isLoggedIn() {
        return logInfo.isLogin();
    }

    public void setLogin(boolean login) {
        logInfo.setLogin(login);
    }

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public boolean isAppActive() {
        return appActive;
    }

    public void setAppActive(boolean appActive) {
        this.appActive = appActive;
    }

    /**
     * The call that the open patient profile's "call patient" runs.
     */
    public static void setCallPatientCallback(Runnable callback) {
        callPatientCallback = callback;
    }

    public static Runnable getCallPatientCallback() {
        return callPatientCallback;
    }

    /**
     * Ends the app session: the presence connection stops and every screen of the app closes. The
     * login is kept.
     */
    public void shutDown() {
        stopService(new Intent(this, SignalRService.class));
        for (ActivityManager.AppTask task : getSystemService(ActivityManager.class).getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
