// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served here:
// a small client of the stand-in backend's hub (stubs/server), with only the members the app calls.
package microsoft.aspnet.signalr.client;

public interface ErrorCallback {
    void onError(Throwable error);
}
