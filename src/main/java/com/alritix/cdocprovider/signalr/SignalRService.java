/*
 * Keeps a SignalR hub connection for the logged-in provider inside an Android service; the
 * connection is built from login info in the constructor and started in onCreate. Status requests
 * arrive as start-command extras and are sent through the hub method provider_setOnlineStatus when
 * connected. They are also stored, so the connected callback resends them after each connect. Hub
 * events for patient status changes and logout-all become local broadcasts posted on the main
 * thread. A status of 0 closes the connection and, through isReconnecting, stops error-driven
 * restarts until the next status request.
 */
package com.alritix.cdocprovider.signalr;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alritix.cdocprovider.common.CDocProviderApplication;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

public class SignalRService extends Service {

    /**
     * Returned by onBind; getService hands this instance to bound clients in the same process.
     */
    private final LocalBinder mBinder = new LocalBinder();
    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    private Handler mHandler;
    public Boolean is_service_connected = false;
    /**
     * The status sent on each connect; it starts as "1" and is replaced by every start intent, so
     * a reconnect repeats the last requested status.
     */
    String status = "1";
    boolean logoutFromAll;
    /**
     * While set, reconnectingSignalR does nothing; setStatus sets it after a status 0 call
     * completes and clears it when called while not connected.
     */
    boolean isReconnecting;


    public SignalRService() {

        // Log lines from the client are discarded.
        Logger logger = new Logger() {
            @Override
            public void log(String s, LogLevel logLevel) {

            }
        };


        // Login info is read once, at construction, so this connection keeps the ids that were
        // current when the service was created.
        QueryStringObj queryString = new QueryStringObj(
                "provider",
                CDocProviderApplication.getLogInfo().getUserId(),
                CDocProviderApplication.getLogInfo().getOrgCode(),
                CDocProviderApplication.getLogInfo().getOneSignalId(),
                CDocProviderApplication.getLogInfo().getProviderCode()


        );

        // The host comes from the cdoc.server system property, with the built-in name as fallback;
        // the connection is only configured here and is started in onCreate.
        mHubConnection = new HubConnection("https://" + System.getProperty("cdoc.server", "provider-hub.example") + "/signalr", queryString.toString(), true, logger);


    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("service", "Inside oncreate  - service");
        mHandler = new Handler(Looper.getMainLooper());
        startSignalR();                         //initialise the signalr connections

    }

    public class LocalBinder extends Binder {
        public SignalRService getService() {
            return SignalRService.this;                 //returns the boundservice
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d("service", "service start  - service");
        int result = super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            // A start intent without the extra sets status to null, so nothing is sent now and
            // later connects send no status either.
            status = intent.getStringExtra("status");
            logoutFromAll = intent.getBooleanExtra("logoutAllDevices", false);
            if (!TextUtils.isEmpty(status)) {
                // Integer.parseInt throws NumberFormatException for non-numeric text: "1" becomes
                // 1, but "on" would fail here.
                int status_value = Integer.parseInt(status);
                setStatus(status_value, logoutFromAll);
            }
        }

        return result;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the hub connection together with the service.
        mHubConnection.stop();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("Unbounding", "SignalRservice Service unbound");
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("service", "onBind  - service");
        return mBinder;                     //returns the binder upon binding the service
    }


    private void setStatus(int status, boolean logoutAll) {
        Log.d("Inside : ", "getIncommingcht - service - Method");

        // Only a live connection can take the call; otherwise the request stays in status and the
        // connected callback sends it after reconnecting.
        if (mHubConnection.getState() == ConnectionState.Connected) {
            mHubProxy.invoke("provider_setOnlineStatus",
                    CDocProviderApplication.getLogInfo().getOrgCode(),
                    CDocProviderApplication.getLogInfo().getProviderCode(),
                    CDocProviderApplication.getLogInfo().getDeviceIdArray(),
                    status, logoutAll).onError(new ErrorCallback() {
                @Override
                public void onError(Throwable throwable) {
                }
            }).done(new Action<Void>() {
                @Override
                public void run(Void aVoid) throws Exception {
                    // going offline closes the connection and blocks reconnecting
                    if (status == 0) {
                        // While isReconnecting is set, reconnectingSignalR never restarts the
                        // connection; the next status request clears it.
                        isReconnecting = true;
                        mHubConnection.stop();
                    }

                }
            });
        } else {
            // Trace for status 0 requested while offline: the flag is cleared and a start runs one
            // second later. The connected callback then calls setStatus(0), and once that call
            // completes the connection stops and the flag is set again.
            isReconnecting = false;
            reconnectingSignalR();
        }

    }


    private void startSignalR() {

        // The proxy and its handlers are set up before start below, because the client accepts new
        // hub proxies only while the connection is disconnected.
        mHubProxy = mHubConnection.createHubProxy("SignalRHub_CDocHub");


        // Each push carries account, user id and status as strings and is re-sent as a local
        // "provider_status" broadcast from the main thread; the patient_code extra carries the
        // user id.
        mHubProxy.on("on_patient_online_status_changed", (pat_account, pat_user_id, pat_online_status) -> {
            Log.d("signalr", pat_account + ", " + pat_user_id + ", " + pat_online_status);
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("provider_status");
                    intent.putExtra("patient_account", pat_account);
                    intent.putExtra("online_status", pat_online_status);
                    intent.putExtra("patient_code", pat_user_id);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                }
            });
        }, String.class, String.class, String.class);

        // The account is only logged; the "receive_logout" broadcast carries no extras.
        mHubProxy.on("on_provider_logout_all", account -> {
            Log.d("signalr+logout", account);
            Handler mHandler = new Handler(Looper.getMainLooper());

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent logoutIntent = new Intent("receive_logout");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(logoutIntent);
                }
            });
        }, String.class);


        mHubConnection.error(new ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        // Resends the stored status on every connect, reconnects included.
        mHubConnection.connected(new Runnable() {
            @Override
            public void run() {
                Log.d("signalr", "CONNECTED");
                is_service_connected = true;
                if (!TextUtils.isEmpty(status)) {
                    int status_value = Integer.parseInt(status);
                    setStatus(status_value, logoutFromAll);
                }
            }
        });

        mHubConnection.closed(new Runnable() {
            @Override
            public void run() {
                System.out.println("DISCONNECTED");
            }
        });

        // The done action only prints; the work that follows a connect is done in the connected
        // callback above.
        mHubConnection.start().done(new Action<Void>() {

            @Override
            public void run(Void obj) throws Exception {
                System.out.println("Done Connecting!");
            }
        });
        // On error, a restart is requested; reconnectingSignalR acts only when the connection is
        // disconnected and not blocked.
        mHubConnection.error(new ErrorCallback() {

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                reconnectingSignalR();
            }
        });
    }


    /**
     * Each call schedules at most one start, 1000 ms later on the main looper; each repeated error
     * schedules another.
     */
    private void reconnectingSignalR() {

        if (mHubConnection.getState() == ConnectionState.Disconnected && !isReconnecting) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHubConnection.start();
                }
            }, 1000);
        }


    }

}
