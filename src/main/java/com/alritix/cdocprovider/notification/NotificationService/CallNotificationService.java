/*
 * Rings or vibrates for an incoming call and shows it as a foreground notification whose actions
 * go back to CallNotificationActionReceiver. Each start reads the ringer mode: normal mode loops
 * the default ringtone after taking transient audio focus, vibrate mode repeats a vibration
 * pattern, and silent mode makes no sound. It then builds Reject, Accept and full-screen intents
 * that carry the patient name, appointment status and room number, and posts the notification.
 * Next it broadcasts INCOMING_CALL so the receiver starts its server polling, and schedules a
 * CALL_NO_ANSWER broadcast 30 seconds later. The receiver stops the service, and onDestroy then
 * silences the ringtone and vibration.
 */
package com.alritix.cdocprovider.notification.NotificationService;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.CDocProviderApplication;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CallNotificationService extends Service implements MediaPlayer.OnPreparedListener {
    MediaPlayer mediaPlayer;
    AudioManager audioManager;
    Vibrator mvibrator;
    AudioManager.OnAudioFocusChangeListener afChangeListener;
    private Handler handler;
    AudioAttributes playbackAttributes;
    /**
     * Read from the application when the service object is created. createChannel and the
     * notification builder both use this ID, so the channel they refer to is the same.
     */
    private String CHANNEL_ID = CDocProviderApplication.getApplication().getString(R.string.app_name) +"CallChannel";
    private String CHANNEL_NAME = CDocProviderApplication.getApplication().getString(R.string.app_name) +"Call Channel";
    /**
     * Normal ringer mode only rings, and vibrate mode only vibrates.
     */
    private boolean ring = false,vibrate = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Only the three standard ringer modes are handled here.
                int ringerMode = audioManager.getRingerMode();
                switch (ringerMode){
                    case AudioManager.RINGER_MODE_VIBRATE:
                        ring = false;
                        vibrate = true;
                        Log.e("Service!!","vibrate mode");
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        ring = true;
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        ring = false;
                        break;
                }
            }
            if (ring){
                // Frees the ringtone player; it is posted 30 seconds after a permanent loss of
                // audio focus.
                Runnable delayedStopRunnable = new Runnable() {
                    @Override
                    public void run() {
                        releaseMediaPlayer();
                    }
                };
                afChangeListener = focusChange -> {
                    // Only a permanent loss gets a response. Transient losses and regains are
                    // ignored, so a paused ringtone is never resumed.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        handler.postDelayed(delayedStopRunnable,
                                TimeUnit.SECONDS.toMillis(30L));
                    }
                };
                KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                // A ringtone still looping from an earlier start is released before the new one.
                releaseMediaPlayer();
                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow directly. Looping keeps it ringing until it is released.
                mediaPlayer = MediaPlayer.create(CallNotificationService.this, Settings.System.DEFAULT_RINGTONE_URI);
                mediaPlayer.setLooping(true);
                // Must exist before the focus request below, which passes it as the listener's
                // handler, and before any focus loss, which posts to it.
                handler = new Handler();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    // Sonification usage marks the sound as an alert tone for routing and focus
                    // handling.
                    playbackAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    AudioFocusRequest focusRequest =
                            new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                    .setAudioAttributes(playbackAttributes)
                                    .setAcceptsDelayedFocusGain(true)
                                    .setOnAudioFocusChangeListener(afChangeListener, handler)
                                    .build();
                    // Because delayed gain is accepted, the result can also be
                    // AUDIOFOCUS_REQUEST_DELAYED. In that case the ringtone stays silent, since
                    // start is called only when focus is granted at once.
                    int result = audioManager.requestAudioFocus(focusRequest);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        // On a locked device the ringtone is not started, so a locked phone gets
                        // only the notification.
                        if (!myKM.isDeviceLocked()) {
                            mediaPlayer.start();
                        }
                    }
                }else {
                    // Before Android 8.0, focus is requested on the music stream with the same
                    // transient gain.
                    int result = audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        if (!myKM.isDeviceLocked()) {
                            mediaPlayer.start();
                        }
                    }
                }
            }else if (vibrate){
                mvibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // The first value is the delay before vibrating; after it, durations in
                // milliseconds alternate between on and off. Repeat index 0 loops the whole
                // pattern until releaseVibration cancels it.
                long[] pattern = {0, 250, 200, 250, 150, 150, 75, 150,75, 150};
                mvibrator.vibrate(pattern,0);
                Log.e("Service!!","vibrate mode start");
            }
        }catch (Exception e){
            // A failure while setting up sound is only printed, so the notification is still
            // posted below.
            e.printStackTrace();
        }
        try {
            Bundle extras = null;
            String patientName = "";
            String callType = "";
            if (intent != null && intent.getExtras() != null) {
                extras = intent.getExtras();
                // The title comes from the "inititator" extra, while the patientName extra is only
                // forwarded to the receiver. callType is always "Video" whenever extras exist.
                patientName = extras.getString("inititator");
                callType = "Video";
            }
            NotificationCompat.Builder notificationBuilder = null;
            PendingIntent pendingAcceptIntent = null, pendingCancelIntent = null, pendingDialIntent = null;
            // One fixed ID, so a new call replaces the previous call notification instead of
            // adding another.
            int NOTIFICATION_ID = 120;
            // The three intents go to the same receiver and differ only in ACTION_TYPE, action
            // string and extras; the receiver dispatches on ACTION_TYPE.
            Intent receiveIntent = new Intent(CDocProviderApplication.getApplication(), CallNotificationActionReceiver.class);
            receiveIntent.putExtra("ConstantApp.CALL_RESPONSE_ACTION_KEY", "ConstantApp.CALL_RECEIVE_ACTION");
            receiveIntent.putExtra("ACTION_TYPE", "RECEIVE_CALL");
            receiveIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
            receiveIntent.putExtra("type", 1);
            if (extras != null) {
                receiveIntent.putExtra("patientName", extras.getString("patientName"));
                receiveIntent.putExtra("apptStatus", extras.getString("apptStatus"));
                receiveIntent.putExtra("roomNum", extras.getString("roomNum"));
            }
            receiveIntent.setAction("RECEIVE_CALL");

            Intent cancelIntent = new Intent(CDocProviderApplication.getApplication(), CallNotificationActionReceiver.class);
            cancelIntent.putExtra("ConstantApp.CALL_RESPONSE_ACTION_KEY", "ConstantApp.CALL_CANCEL_ACTION");
            cancelIntent.putExtra("ACTION_TYPE", "CANCEL_CALL");
            cancelIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
            cancelIntent.putExtra("type", 1);
            if (extras != null) {
                cancelIntent.putExtra("patientName", extras.getString("patientName"));
                cancelIntent.putExtra("apptStatus", extras.getString("apptStatus"));
                cancelIntent.putExtra("roomNum", extras.getString("roomNum"));
            }
            cancelIntent.setAction("CANCEL_CALL");
            Intent dialIntent = new Intent(CDocProviderApplication.getApplication(), CallNotificationActionReceiver.class);
            dialIntent.putExtra("ACTION_TYPE", "DIALOG_CALL");
            dialIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
            dialIntent.putExtra("type", 1);
            if (extras != null) {
                dialIntent.putExtra("patientName", extras.getString("patientName"));
                dialIntent.putExtra("apptStatus", extras.getString("apptStatus"));
                dialIntent.putExtra("roomNum", extras.getString("roomNum"));
            }
            dialIntent.setAction("DIALOG_CALL");

            // Distinct request codes keep the three pending intents apart. FLAG_UPDATE_CURRENT
            // replaces the extras of an existing one with this call's, so buttons of an older
            // notification carry the newest call's data.
            pendingAcceptIntent = PendingIntent.getBroadcast(CDocProviderApplication.getApplication(), 1200, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingCancelIntent = PendingIntent.getBroadcast(CDocProviderApplication.getApplication(), 1201, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingDialIntent = PendingIntent.getBroadcast(CDocProviderApplication.getApplication(), 1202, dialIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Creating a channel that already exists only updates its name and description, so
            // repeating this on each start changes nothing else.
            createChannel();

            // The notification is built only when the start intent carried extras.
            if (extras != null) {
                if (!TextUtils.isEmpty(patientName)) {
                    // Drops everything before the first space and keeps the space, so "Patient A"
                    // becomes " A". A name with no space is kept whole.
                    if (patientName.contains("Patient") && patientName.contains(" ")) {
                        patientName = patientName.substring(patientName.indexOf(" "));
                    }
                } else {
                    // Falls back to a fixed title when no name was given.
                    patientName = "Cdoc";
                }
                // Reject is added before Accept, so it is shown first. The full-screen intent goes
                // to the receiver as DIALOG_CALL, which opens the call screen.
                notificationBuilder = new NotificationCompat.Builder(CallNotificationService.this, CHANNEL_ID)
                        .setContentTitle(patientName)
                        .setContentText("Incoming " + callType + " Call")
                        .setSmallIcon(R.drawable.cdoc_logo_green)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setCategory(Notification.CATEGORY_CALL)
                        .addAction(R.drawable.btn_hangup, "Reject Call", pendingCancelIntent)
                        .addAction(R.drawable.btn_accept_call, "Accept Call", pendingAcceptIntent)
                        .setAutoCancel(true)
                        .setFullScreenIntent(pendingDialIntent, true);

            }

            Notification notification = null;
            if (notificationBuilder != null) {
                notification = notificationBuilder.build();
            }
            // Keeps the service in the foreground with the call notification until the receiver
            // stops it.
            startForeground(NOTIFICATION_ID, notification);
            // Starts the receiver's server side: the patient-name check and setting the indicator
            // to true.
            incomingCallReceiver();
            startCancelCallTimer();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Not sticky: a restart after being killed would come with a null intent, so with no call
        // to show and no notification for startForeground.
        return Service.START_NOT_STICKY;
    }
    public void startCancelCallTimer(){
        // 30000 ms after each start, a CALL_NO_ANSWER broadcast tells the receiver to clear the
        // indicator and stop this service.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    Intent intent = new Intent(CDocProviderApplication.getApplication(), CallNotificationActionReceiver.class);
                    intent.putExtra("ConstantApp.CALL_RESPONSE_ACTION_KEY", "ConstantApp.CALL_NO_ANSWER");
                    intent.putExtra("ACTION_TYPE", "CALL_NO_ANSWER");
                    intent.setAction("CALL_NO_ANSWER");
                    sendBroadcast(intent);
            }
        }, 30000);
    }

    public void incomingCallReceiver() {
        // Explicit intents naming the receiver class, so each broadcast goes straight to that
        // receiver.
        Intent intent = new Intent(CDocProviderApplication.getApplication(), CallNotificationActionReceiver.class);
        intent.putExtra("ConstantApp.CALL_RESPONSE_ACTION_KEY", "ConstantApp.INCOMING_CALL");
        intent.putExtra("ACTION_TYPE", "INCOMING_CALL");
        intent.setAction("INCOMING_CALL");
        sendBroadcast(intent);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onDestroy() {
        // Runs after the receiver calls stopService. Releasing here is what actually silences the
        // ringtone and vibration.
        super.onDestroy();
        releaseMediaPlayer();
        releaseVibration();
    }
    public void createChannel() {
        // Channels exist only on Android 8.0 and later. IMPORTANCE_HIGH lets the call notification
        // appear as a heads-up, and public lock-screen visibility shows its full content on a
        // locked screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                //creating URI for the sound file
                Uri uri = Settings.System.DEFAULT_RINGTONE_URI;
                NotificationChannel mChannel = new NotificationChannel(
                        CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);

                mChannel.setDescription("Call Notifications");
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                NotificationManager notificationManager = CDocProviderApplication.getApplication().getSystemService(NotificationManager.class);
                Objects.requireNonNull(notificationManager).createNotificationChannel(mChannel);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void releaseVibration(){
        // cancel also stops the repeating pattern started in onStartCommand. The field is cleared
        // so a second call does nothing.
        try{
            if (mvibrator != null){
                if (mvibrator.hasVibrator())
                    mvibrator.cancel();
                mvibrator = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void releaseMediaPlayer() {
        // Stop, reset and release run only while the player is playing. The reference is dropped
        // in every case, so later calls do nothing.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
