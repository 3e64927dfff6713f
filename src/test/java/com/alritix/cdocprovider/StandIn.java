package com.alritix.cdocprovider;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.LogInfo;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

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

    /**
     * Waits for the server, then reloads its data file. Also frees the app's per-operation request
     * slots (static, so they outlive a test), as a request that an earlier test left unanswered
     * would drop every later one of its kind.
     */
    public static void reset() {
        for (WebServiceID id : WebServiceID.values()) id.setAsyncTask(null);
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

    /**
     * Waits until the requests that the app has queued so far on its tasks' executor have been
     * answered, then hands their answers on.
     */
    public static void answerQueuedRequests() {
        AtomicBoolean reached = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> reached.set(true));
        await("the queued requests", reached::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands a push to the handler that the app registered with OneSignal, as OneSignal does when one
     * arrives (its transport can't run here).
     */
    public static void push(String body, JSONObject additionalData) {
        try {
            Field builder = OneSignal.class.getDeclaredField("mInitBuilder");
            builder.setAccessible(true);
            Object init = builder.get(null);
            Field handler = init.getClass().getDeclaredField("mNotificationReceivedHandler");
            handler.setAccessible(true);
            OSNotification notification = new OSNotification();
            notification.payload = new OSNotificationPayload();
            notification.payload.body = body;
            notification.payload.additionalData = additionalData;
            ((OneSignal.NotificationReceivedHandler) handler.get(init)).notificationReceived(notification);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The online status ("0" offline, "1" online, "2" busy) that the server keeps for the provider. */
    public static String providerStatus() {
        for (JsonElement p : JsonParser.parseString(state("providers")).getAsJsonArray()) {
            if (p.getAsJsonObject().get("provider_code").getAsString().equals("P100")) return p.getAsJsonObject().get("online_status").getAsString();
        }
        throw new IllegalStateException("no provider P100");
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
