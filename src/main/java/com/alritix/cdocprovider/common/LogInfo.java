package com.alritix.cdocprovider.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in provider and the session flags. Every value lives in its own preferences file, so
 * a provider who logged in stays logged in across restarts.
 */
public class LogInfo {
    private final SharedPreferences prefs;

    public LogInfo(Context context) {
        prefs = context.getSharedPreferences("LOG_INFO", Context.MODE_PRIVATE);
    }

    public String getOrgCode() { return prefs.getString("orgCode", null); }
    public void setOrgCode(String orgCode) { put("orgCode", orgCode); }

    public String getProviderCode() { return prefs.getString("providerCode", null); }
    public void setProviderCode(String providerCode) { put("providerCode", providerCode); }

    public String getFirstName() { return prefs.getString("firstName", null); }
    public void setFirstName(String firstName) { put("firstName", firstName); }

    public String getLastName() { return prefs.getString("lastName", null); }
    public void setLastName(String lastName) { put("lastName", lastName); }

    /**
     * The user name the provider logged in with.
     */
    public String getUserId() { return prefs.getString("userId", null); }
    public void setUserId(String userId) { put("userId", userId); }

    /**
     * The org's host name only; callers add the scheme and the service path.
     */
    public String getURL() { return prefs.getString("url", null); }
    public void setURL(String url) { put("url", url); }

    /**
     * The push device id, sent as device_id.
     */
    public String getOneSignalId() { return prefs.getString("oneSignalId", null); }
    public void setOneSignalId(String oneSignalId) { put("oneSignalId", oneSignalId); }

    /**
     * The provider's device ids as one string; the server gets it behind "OS^".
     */
    public String getDeviceIdArray() { return prefs.getString("deviceIdArray", null); }
    public void setDeviceIdArray(String deviceIdArray) { put("deviceIdArray", deviceIdArray); }

    /**
     * "true" or "false", as the login answers it.
     */
    public String isIs_support() { return prefs.getString("is_support", "false"); }
    public void setIs_support(String isSupport) { put("is_support", isSupport); }

    /**
     * 0 offline, 1 online, 2 busy.
     */
    public int getOnlineStatus() { return prefs.getInt("onlineStatus", 0); }
    public void setOnlineStatus(int onlineStatus) { prefs.edit().putInt("onlineStatus", onlineStatus).apply(); }

    public boolean isLogin() { return prefs.getBoolean("login", false); }
    public void setLogin(boolean login) { prefs.edit().putBoolean("login", login).commit(); }

    /**
     * Keeps the last user event; it goes to the log when logging is enabled.
     */
    public void setAllDataToSave(String accountCode, String currentPage, String eventContent, String eventResult,
                                 String patientCode, String status, String patientAccount) {
        prefs.edit().putString("accountCode", accountCode).putString("currentPage", currentPage)
                .putString("eventContent", eventContent).putString("eventResult", eventResult)
                .putString("patientCode", patientCode).putString("status", status)
                .putString("patientAccount", patientAccount).apply();
        LogUtil.Log_I(currentPage + ": " + eventContent + " -> " + eventResult + " (" + status + ")");
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
