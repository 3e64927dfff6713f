// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served here:
// a small client of the stand-in backend's hub (stubs/server), with only the members the app calls.
package microsoft.aspnet.signalr.client;

/** Receives the client's log lines. */
public interface Logger {
    void log(String message, LogLevel level);
}
