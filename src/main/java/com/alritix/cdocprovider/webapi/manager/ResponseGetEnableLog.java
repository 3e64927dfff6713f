package com.alritix.cdocprovider.webapi.manager;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of getLoggingMode: whether this provider may turn the debug log on.
 */
public class ResponseGetEnableLog {
    @SerializedName("enable_log")
    private boolean enableLog;

    public boolean isEnableLog() {
        return enableLog;
    }
}
