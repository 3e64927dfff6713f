package com.alritix.cdocprovider.common;

import java.util.Locale;

/**
 * Measures a call's length. start begins a new measure; after stop the last length stays.
 */
public class Stopwatch {
    private long startTime;
    private long stopTime;
    private boolean running;

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
        running = false;
    }

    /**
     * The elapsed time to show, to the second: "mm:ss", or "h:mm:ss" from an hour on.
     */
    public String getElapsedTimeSecs() {
        long elapsed = startTime == 0 ? 0 : (running ? System.currentTimeMillis() : stopTime) - startTime;
        long secs = elapsed / 1000;
        if (secs >= 3600)
            return String.format(Locale.US, "%d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
        return String.format(Locale.US, "%02d:%02d", secs / 60, secs % 60);
    }
}
