// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served here:
// a small client of the stand-in backend's hub (stubs/server), with only the members the app calls.
package microsoft.aspnet.signalr.client;

/** Runs when a SignalRFuture completes, with its result. */
public interface Action<E> {
    void run(E obj) throws Exception;
}
