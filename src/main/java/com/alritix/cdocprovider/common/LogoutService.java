package com.alritix.cdocprovider.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alritix.cdocprovider.login.WelcomeActivity;
import com.alritix.cdocprovider.signalr.SignalRService;
import com.alritix.cdocprovider.ws.WS;

/**
 * Auto-logout. The provider chooses the time in Settings; when the timer runs out, a logged-in
 * provider is logged out as the logout button does: offline on the presence hub and on the server,
 * then the login is cleared and the app starts again at the splash.
 */
public class LogoutService {

    private static final String PREF_TIME = "LOGOUT_TIME";

    /**
     * The timeout in minutes; Integer.MAX_VALUE never logs out. timer.start() keeps the value it
     * starts with, so it holds across restarts.
     */
    public static int time = Integer.MAX_VALUE;

    public static final LogoutTimer timer = new LogoutTimer();

    public static class LogoutTimer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable logout = LogoutService::logout;

        /**
         * Counts time minutes from now, reading time as it is at this call.
         */
        public void start() {
            handler.removeCallbacks(logout);
            PreferenceManager.getDefaultSharedPreferences(CDocProviderApplication.getApplication())
                    .edit().putInt(PREF_TIME, time).apply();
            if (time != Integer.MAX_VALUE) {
                handler.postDelayed(logout, time * 60_000L);
            }
        }

        public void cancel() {
            handler.removeCallbacks(logout);
        }
    }

    /**
     * Reads the time kept by the last start; the app calls it when it starts.
     */
    static void restoreTime() {
        time = PreferenceManager.getDefaultSharedPreferences(CDocProviderApplication.getApplication())
                .getInt(PREF_TIME, time);
    }

    private static void logout() {
        CDocProviderApplication app = CDocProviderApplication.getApplication();
        if (!CDocProviderApplication.isLoggedIn()) {
            return;
        }
        try {
            app.startService(new Intent(app, SignalRService.class).putExtra("status", "0"));
        } catch (IllegalStateException e) {
            // An app in the background may not start a service that is not running; the server's
            // status below is what logs the provider out.
        }
        WS.setProviderDeviceStatus(CommonAsyncTaskActivity.STATUS_OFFLINE, response -> {
            if (response.toString().equals("1")) {
                app.setLogin(false);
                app.shutDown();
                app.startActivity(new Intent(app, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
