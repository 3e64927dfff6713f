// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served here:
// a small client of the stand-in backend's hub (stubs/server), with only the members the app calls.
package microsoft.aspnet.signalr.client.hubs;

/** Handles a hub message with one argument. */
public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
