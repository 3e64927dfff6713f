/*
 * Handles each OneSignal push received while the app runs and routes it by its body and extra
 * data. A body containing "HeartBeat Check" starts a throttled, delayed device-status report. A
 * roomnumber containing "^" opens SOAPNoteDialog. A roomnumber that comes with an onlinestatus
 * starts an incoming video call: through CallNotificationService on Oreo and above when the app
 * isn't in front, otherwise through WelcomeActivity and then VideoCallActivity. Anything else
 * becomes a general notification if those are enabled. The roomnumber and notificationPayload
 * fields are set for each push and read later by the helpers that start activities and post
 * notifications.
 */
package com.alritix.cdocprovider.notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.consult.VideoCallActivity;
import com.alritix.cdocprovider.login.WelcomeActivity;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.cdocprovider.notification.NotificationService.CallNotificationService;
import com.alritix.cdocprovider.ws.WS;
import com.alritix.providerdatainterface.soap.WebService;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

public class MyNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    public static final String CDOC_CHANNEL_ID = "com.alritix.cdocprovider";
    public static final String CDOC_CHANNEL_NAME = "cdoc";
    /**
     * Minimum gap, in seconds, between two device-status reports; it is compared against epoch
     * seconds stored in shared preferences.
     */
    private static final int SENT_INTERVAL = 35;
    /**
     * Preferences file named after this class; the shown code stores only the time of the last
     * status report in it.
     */
    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;
    private CDocProviderApplication context;
    private String roomnumber;
    private String onlinestatus;
    private String notificationPayload;
    private final Random random;

    public MyNotificationReceivedHandler(Context context) {
        // The cast requires the application object as the context; any other context throws
        // ClassCastException.
        this.context = (CDocProviderApplication) context;
        sharedPreferences = context.getSharedPreferences(MyNotificationReceivedHandler.this.getClass().getSimpleName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        random = new Random();
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        Log.d("Level 6 Project", "Onesignal Received");
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_SETTINGS", Context.MODE_PRIVATE);
        JSONObject data = notification.payload.additionalData;
        notificationPayload = notification.payload.body;
        // Points the shared WebService at the logged-in host before routing, so the status report
        // and SOAP note calls reach that host; a null or empty URL leaves WebService's URL
        // untouched.
        if(CDocProviderApplication.getLogInfo().getURL() != null  && !CDocProviderApplication.getLogInfo().getURL().equals("")) {
            WebService.getInstance().setUrl("https://" + CDocProviderApplication.getLogInfo().getURL() + "/ws/webservice_cdoc.asmx");
        }

        // Clears the notifications OneSignal has already posted before this handler decides what
        // to show.
        OneSignal.clearOneSignalNotifications();

        try {
            /**
             * 1. If notification payload contains "HeartBeat Check" we report the device status.
             */
            if(notification.payload.body.contains("HeartBeat Check")){
                setDeviceStatus();
            }else{

            /**
             * 2. Data field should not be empty.
             */
            if (data != null) {
                Log.d("provideronlinesignal", data.toString());
                // A missing key gives null, so no value is kept from the previous push.
                roomnumber = data.optString("roomnumber", null);
                onlinestatus = data.optString("onlinestatus", null);
                /**
                 * 3. If roomNumber contains "^" it means we need to open the SOAP note dialog.
                 */
                if (roomnumber != null && roomnumber.contains("^")) {
                    startSoapActivity(roomnumber);
                    return;
                }
                /**
                 * 4. check roomnumber
                 */
                if (roomnumber != null && !roomnumber.equals("") && onlinestatus != null && !onlinestatus.equals("null")) {
                    /**
                     * 5. start foreground service on android oreo and above when the app is not in the foreground.
                     */
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !foregrounded()){
                        // Both patientName and inititator carry the push body; type 1 and an empty
                        // apptStatus match the extras that startVideoCall sets.
                        Intent intent = new Intent(context, CallNotificationService.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("inititator", notificationPayload);
                        bundle.putString("call_type","video");
                        bundle.putString("patientName", notificationPayload);
                        bundle.putString("roomNum", roomnumber);
                        bundle.putString("apptStatus", "");
                        intent.putExtras(bundle);
                        // A foreground service is used because Android O and later restrict
                        // starting background services while the app isn't visible.
                        ContextCompat.startForegroundService(context, intent);
                    }else {
                        /**
                         * 6. otherwise start the call activities directly.
                         */
                        startBackActivity();
                    }
                } else {
                    /**
                     * 7. show a general notification if notifications are enabled.
                     */
                    int nStatus = preferences.getInt("NOTIFICATION_STATUS", 1);
                    if (nStatus == 1) {
                        showGeneralNotification();
                    }
                }
            }
            }

        }catch (Exception e){
        }
    }

    /**
     * @return Returns true if the app is in the foreground
     */
    public boolean foregrounded() {
        // getMyMemoryState fills in the importance of this app's own process; both the foreground
        // and the visible levels count as being in front.
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }

    /**
     * Bring the app to the front, then start the video call.
     */
    private void startBackActivity(){
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
        // The launcher activity is started first so the app's task comes to the front and the call
        // screen opens over it; both intents are started from the application context, which is
        // why they need NEW_TASK.
        startVideoCall();
    }

    /**
     * Start video call.
     */
    private void startVideoCall(){
        Intent intent = new Intent(context, VideoCallActivity.class);
        // SINGLE_TOP reuses a VideoCallActivity that is already at the top instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 1);
        intent.putExtra("patientName", notificationPayload);
        intent.putExtra("roomNum", roomnumber);
        intent.putExtra("apptStatus", "");
        context.startActivity(intent);
    }

    /**
     * We need to limit requests so we will save break time in shared pref.
     */
    private void setDeviceStatus(){
        // The read, check and write happen under this object's lock, so two heartbeats arriving
        // together can't both pass the check. Example: last 1000 and now 1030 give a gap of 30,
        // which is 35 or less, so it returns; at 1036 the gap is 36, so 1036 is stored and a
        // report goes out.
        synchronized(this) {
            long lastTimes = sharedPreferences.getLong("lastStatusSentTime", 0);
            long now = (new Date().getTime() / 1000);
            if (now - lastTimes <= SENT_INTERVAL) {
                return;
            }
            Log.d("TIMEANALYSISTimes", lastTimes + " " + now);
            editor.putLong("lastStatusSentTime", now);
            // commit writes synchronously, so the new time is saved before the lock is released.
            editor.commit();
        }

        /**
         * Report the status on a background thread after a random delay.
         */
        new Thread(() -> {
            Log.d("TIMEANALYSISTimes", new Date().getSeconds()+"");
            try {
                // nextInt(30) gives 0 to 29, so the wait is 5 to 34 seconds; if the sleep throws,
                // the report still goes out, only sooner.
                Thread.sleep((random.nextInt(30) + 5) * 1000);
            } catch (Exception e) {
            }
            Log.d("TIMEANALYSISTimes", new Date().getSeconds()+"");
            // Reports 2 while a VideoCallActivity instance exists and 1 otherwise; the call runs
            // on this worker thread, not the main thread.
            WS.setProviderDeviceStatus(VideoCallActivity.getInstance() != null? 2 : 1);
        }).start();
    }

    /**
     * show SOAP note dialog.
     * @param roomnumber fields separated by "^".
     */
    private void startSoapActivity(String roomnumber){
        // Passes the raw caret-separated payload and the OneSignal id along; SOAPNoteDialog splits
        // the payload itself.
        String deviceId = CDocProviderApplication.getLogInfo().getOneSignalId();
        Intent intent = new Intent(context, SOAPNoteDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("payload",roomnumber);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * The other way getting general notification.
     */
    private void showGeneralNotification(){
        Intent intentNotify = new Intent(context, FragmentMainActivity.class);
        intentNotify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the current time cast to int, so each general notification gets its
        // own PendingIntent instead of updating an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intentNotify, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CDOC_CHANNEL_ID)
                .setSmallIcon(R.drawable.login_logo)
                .setContentTitle("CDOC Appointment")
                .setContentText(notificationPayload)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationPayload))
                .setColor(Color.parseColor("#009add"))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // Tapping opens FragmentMainActivity only when a roomnumber came with the push; otherwise
        // the notification has no tap action.
        if(roomnumber == null || TextUtils.isEmpty(roomnumber)){
        }else{
            builder.setContentIntent(pendingIntent);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Oreo and above a notification needs an existing channel; creating the same id again
        // on each push does not add a second channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(CDOC_CHANNEL_ID,
                    CDOC_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each general notification replaces the one before it.
        notificationManager.notify(0, builder.build());
    }

}
