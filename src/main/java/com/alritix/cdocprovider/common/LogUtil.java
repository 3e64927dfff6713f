package com.alritix.cdocprovider.common;

import android.preference.PreferenceManager;
import android.util.Log;

/**
 * The app's event log. It writes only while the provider has enabled logs (enable_log_key, set in
 * the Me screen).
 */
public class LogUtil {
    private static final String TAG = "CDocProvider";

    public static void Log_I(String message) {
        CDocProviderApplication app = CDocProviderApplication.getApplication();
        if (app != null && PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_log_key", false)) {
            Log.i(TAG, message);
        }
    }
}
