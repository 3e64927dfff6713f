package com.alritix.cdocprovider;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.LogInfo;
import com.alritix.providerdatainterface.soap.WebService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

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

    /**
     * The stand-in's provider as LoginActivity leaves him: LogInfo filled, logged in, the SOAP
     * client on the org's host.
     */
    public static void loggedIn() {
        LogInfo logInfo = CDocProviderApplication.getLogInfo();
        logInfo.setOrgCode("DEMO");
        logInfo.setProviderCode("P100");
        logInfo.setFirstName("Alex");
        logInfo.setLastName("Morgan");
        logInfo.setUserId("drmorgan");
        logInfo.setIs_support("false");
        logInfo.setURL(System.getProperty("cdoc.server"));
        logInfo.setOneSignalId("test-device");
        logInfo.setDeviceIdArray("test-device");
        CDocProviderApplication.getApplication().setLogin(true);
        WebService.getInstance().setUrl(base() + WebService.URL_END);
    }

    /**
     * Runs the main looper, letting requests on other threads answer, until the condition holds;
     * fails after 20 seconds.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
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
