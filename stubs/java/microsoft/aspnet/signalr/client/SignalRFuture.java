// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served here:
// a small client of the stand-in backend's hub (stubs/server), with only the members the app calls.
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a hub operation that completes on a background thread. Callbacks added after
 * completion run at once, on the caller's thread.
 */
public class SignalRFuture<V> {
    private boolean completed;
    private V result;
    private Throwable error;
    private final List<Action<V>> doneActions = new ArrayList<>();
    private final List<ErrorCallback> errorCallbacks = new ArrayList<>();

    public SignalRFuture<V> done(Action<V> action) {
        synchronized (this) {
            if (!completed) {
                doneActions.add(action);
                return this;
            }
        }
        if (error == null) run(action);
        return this;
    }

    public SignalRFuture<V> onError(ErrorCallback callback) {
        synchronized (this) {
            if (!completed) {
                errorCallbacks.add(callback);
                return this;
            }
        }
        if (error != null) callback.onError(error);
        return this;
    }

    public void setResult(V value) {
        List<Action<V>> actions;
        synchronized (this) {
            if (completed) return;
            completed = true;
            result = value;
            actions = new ArrayList<>(doneActions);
        }
        for (Action<V> action : actions) run(action);
    }

    public void triggerError(Throwable cause) {
        List<ErrorCallback> callbacks;
        synchronized (this) {
            if (completed) return;
            completed = true;
            error = cause;
            callbacks = new ArrayList<>(errorCallbacks);
        }
        for (ErrorCallback callback : callbacks) callback.onError(cause);
    }

    private void run(Action<V> action) {
        try {
            action.run(result);
        } catch (Exception e) {
            List<ErrorCallback> callbacks;
            synchronized (this) {
                callbacks = new ArrayList<>(errorCallbacks);
            }
            for (ErrorCallback callback : callbacks) callback.onError(e);
        }
    }
}
