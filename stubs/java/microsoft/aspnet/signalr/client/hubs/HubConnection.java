// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served here:
// a small client of the stand-in backend's hub (stubs/server), with only the members the app calls.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalRFuture;

/**
 * A connection to the hub at url (with "/signalr" added when useDefaultUrl and it is missing), over
 * HTTPS: POST connect?queryString gives a connection id, a background thread long-polls
 * GET poll?id= for the server's messages ({"messages":[{"method","args"}]}), and a hub method is
 * called with POST send?id= {"hub","method","args"}. Callbacks run on the client's own threads.
 */
public class HubConnection {
    private static final int TIMEOUT_MS = 15000;
    /** Longer than the server holds a poll open. */
    private static final int POLL_TIMEOUT_MS = 45000;

    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile String connectionId;
    /** Changes on every start and stop, so a thread of an earlier connection stops quietly. */
    private int generation;
    private volatile ErrorCallback onError;
    private volatile Runnable onConnected;
    private volatile Runnable onClosed;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String base = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        if (useDefaultUrl && !base.endsWith("/signalr")) base += "/signalr";
        this.url = base + "/";
        this.queryString = queryString == null ? "" : queryString.startsWith("?") ? queryString.substring(1) : queryString;
        this.logger = logger;
    }

    public HubProxy createHubProxy(String hubName) {
        // A proxy can be made here in any state, and the name is kept exactly as given. The
        // SignalR Java client differs: it throws unless the connection is Disconnected, and it
        // keys its proxies by the lower-cased hub name.
        return proxies.computeIfAbsent(hubName, name -> new HubProxy(this, name));
    }

    public ConnectionState getState() {
        return state;
    }

    public void error(ErrorCallback callback) {
        onError = callback;
    }

    public void connected(Runnable callback) {
        onConnected = callback;
    }

    public void closed(Runnable callback) {
        onClosed = callback;
    }

    public SignalRFuture<Void> start() {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        final int current;
        synchronized (this) {
            if (state != ConnectionState.Disconnected) {
                future.setResult(null);
                return future;
            }
            state = ConnectionState.Connecting;
            current = ++generation;
        }
        background("signalr-connect", () -> {
            String id;
            try {
                id = request("POST", "connect" + (queryString.isEmpty() ? "" : "?" + queryString), null, TIMEOUT_MS)
                        .get("id").getAsString();
            } catch (Exception e) {
                fail(current, e);
                future.triggerError(e);
                return;
            }
            synchronized (this) {
                if (current != generation) return;
                connectionId = id;
                state = ConnectionState.Connected;
            }
            log("connected to " + url + " as " + id);
            Runnable connected = onConnected;
            if (connected != null) connected.run();
            future.setResult(null);
            poll(current, id);
        });
        return future;
    }

    public void stop() {
        final String id;
        synchronized (this) {
            if (state == ConnectionState.Disconnected) return;
            generation++;
            id = connectionId;
            connectionId = null;
            state = ConnectionState.Disconnected;
        }
        log("stopped");
        if (id != null) {
            background("signalr-disconnect", () -> {
                try {
                    request("POST", "disconnect?id=" + encode(id), null, TIMEOUT_MS);
                } catch (Exception e) {
                    log("disconnect failed: " + e);
                }
            });
        }
        Runnable closed = onClosed;
        if (closed != null) closed.run();
    }

    SignalRFuture<Void> send(String hubName, String method, JsonArray args) {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        final String id = connectionId;
        if (state != ConnectionState.Connected || id == null) {
            future.triggerError(new IllegalStateException("The hub connection is not connected"));
            return future;
        }
        final JsonObject body = new JsonObject();
        body.addProperty("hub", hubName);
        body.addProperty("method", method);
        body.add("args", args);
        background("signalr-send", () -> {
            try {
                request("POST", "send?id=" + encode(id), body, TIMEOUT_MS);
                future.setResult(null);
            } catch (Exception e) {
                log("calling " + method + " failed: " + e);
                future.triggerError(e);
            }
        });
        return future;
    }

    private void poll(int current, String id) {
        while (true) {
            synchronized (this) {
                if (current != generation) return;
            }
            JsonObject reply;
            try {
                reply = request("GET", "poll?id=" + encode(id), null, POLL_TIMEOUT_MS);
            } catch (Exception e) {
                fail(current, e);
                return;
            }
            for (JsonElement e : reply.getAsJsonArray("messages")) {
                JsonObject message = e.getAsJsonObject();
                String method = message.get("method").getAsString();
                JsonArray args = message.has("args") ? message.getAsJsonArray("args") : new JsonArray();
                log("received " + method + " " + args);
                for (HubProxy proxy : proxies.values()) {
                    try {
                        proxy.dispatch(method, args);
                    } catch (RuntimeException handlerError) {
                        log("handler of " + method + " failed: " + handlerError);
                    }
                }
            }
        }
    }

    /** The connection is lost: it becomes Disconnected and the error and closed callbacks run. */
    private void fail(int current, Exception cause) {
        synchronized (this) {
            if (current != generation) return;
            generation++;
            connectionId = null;
            state = ConnectionState.Disconnected;
        }
        log("connection lost: " + cause);
        ErrorCallback error = onError;
        if (error != null) error.onError(cause);
        Runnable closed = onClosed;
        if (closed != null) closed.run();
    }

    private JsonObject request(String method, String path, JsonObject body, int timeoutMs) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url + path).openConnection();
        try {
            http.setRequestMethod(method);
            http.setConnectTimeout(TIMEOUT_MS);
            http.setReadTimeout(timeoutMs);
            http.setRequestProperty("Accept", "application/json");
            if (method.equals("POST")) {
                byte[] bytes = (body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8);
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = http.getResponseCode();
            String text = read(code >= 400 ? http.getErrorStream() : http.getInputStream());
            if (code >= 400) throw new IOException("Hub answered HTTP " + code + ": " + text);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } finally {
            http.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static void background(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void log(String message) {
        if (logger != null) logger.log(message, LogLevel.Information);
    }
}
