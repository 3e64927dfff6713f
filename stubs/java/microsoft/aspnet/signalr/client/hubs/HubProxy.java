// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served here:
// a small client of the stand-in backend's hub (stubs/server), with only the members the app calls.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.SignalRFuture;

/** One hub of a HubConnection: handlers for the server's messages, and calls of the hub's methods. */
public class HubProxy {
    private interface Handler {
        void handle(Object[] args);
    }

    private static final Gson GSON = new Gson();
    private final HubConnection connection;
    private final String hubName;
    private final Map<String, List<Object[]>> handlers = new ConcurrentHashMap<>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public <E1> void on(String eventName, final SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        subscribe(eventName, args -> handler.run(parameter1.cast(args[0])), parameter1);
    }

    public <E1, E2, E3> void on(String eventName, final SubscriptionHandler3<E1, E2, E3> handler,
                                Class<E1> parameter1, Class<E2> parameter2, Class<E3> parameter3) {
        subscribe(eventName, args -> handler.run(parameter1.cast(args[0]), parameter2.cast(args[1]), parameter3.cast(args[2])),
                parameter1, parameter2, parameter3);
    }

    /** Calls a method of the hub on the server; the future completes when the server has run it. */
    public SignalRFuture<Void> invoke(String method, Object... args) {
        return connection.send(hubName, method, GSON.toJsonTree(args).getAsJsonArray());
    }

    private void subscribe(String eventName, Handler handler, Class<?>... types) {
        handlers.computeIfAbsent(eventName.toLowerCase(), k -> new CopyOnWriteArrayList<>()).add(new Object[]{handler, types});
    }

    /** Hands a server message to the handlers of its name, its arguments converted to their types. */
    void dispatch(String eventName, JsonArray args) {
        List<Object[]> list = handlers.get(eventName.toLowerCase());
        if (list == null) return;
        for (Object[] entry : list) {
            Class<?>[] types = (Class<?>[]) entry[1];
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) values[i] = i < args.size() ? GSON.fromJson(args.get(i), types[i]) : null;
            ((Handler) entry[0]).handle(values);
        }
    }
}
