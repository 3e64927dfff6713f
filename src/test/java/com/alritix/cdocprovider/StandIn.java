package com.alritix.cdocprovider;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The tests' handle on the stand-in backend that the build starts: waits until it answers, resets
 * its data, acts as a patient and reads what it received, through its control endpoints.
 */
public final class StandIn {
    private StandIn() {
    }

    public static String base() {
        return "https://" + System.getProperty("cdoc.server");
    }

    /** Waits for the server, then reloads its data file. */
    public static void reset() {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try {
                post("/control/reset", "{}");
                return;
            } catch (RuntimeException e) {
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /** One part of the server's store as JSON text, e.g. "providers". */
    public static String state(String part) {
        return request("GET", "/control/state?part=" + part, null);
    }

    public static String post(String path, String json) {
        return request("POST", path, json);
    }

    private static String request(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(2000);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (c.getResponseCode() >= 400) throw new RuntimeException(path + ": HTTP " + c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
