/*
 * Every test begins with an incoming call while the app is in the background. The app's process is
 * marked cached, StandIn has a patient call provider P100 and returns the room, and the call push
 * is delivered. The service that push started is then built and given a start command. Tests act
 * through the foreground notification's actions or a receiver instance. They read the provider
 * entry from StandIn's providers state: online status, online room, indicator and delivery date.
 * Waits use real time with main-looper idling, because poll requests answer from other threads.
 */
package com.alritix.cdocprovider.notification.NotificationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.consult.VideoCallActivity;
import com.alritix.cdocprovider.ws.WS;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * A patient calls the provider through the server while the app is in the background: the call
 * push starts the ringing notification, whose actions answer or reject the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallNotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's room for the first call, compared with what the call screen receives.
     */
    private String room;
    /**
     * The intent the push started the service with, reused to build or restart it.
     */
    private Intent start;
    private CallNotificationService service;

    @Before
    public void patientCalls() throws Exception {
        StandIn.reset();
        StandIn.loggedIn();
        // Each media source gets a 30000 ms duration and no preparation delay, so the ringtone can
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED makes the app's only listed process look backgrounded to code that
        // reads the running processes.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        // The control endpoint answers with JSON whose room field names the call's room.
        room = new JSONObject(StandIn.post("/control/patient_calls_provider",
                "{\"user_id\":\"jsmith\",\"provider_code\":\"P100\",\"org_code\":\"DEMO\"}")).getString("room");
        StandIn.push("Patient John Smith", new JSONObject().put("roomnumber", room).put("onlinestatus", "1"));
        // The push started CallNotificationService, and its intent is taken here to build that
        // service.
        start = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1; later starts use id
        // 2.
        service = Robolectric.buildService(CallNotificationService.class, start).create().startCommand(0, 1).get();
    }

    /**
     * The poll's timer is static and its requests run on other threads: a test leaves neither
     * running, as a later answer would change the next test's provider.
     */
    @After
    public void stopTheRingingPoll() throws Exception {
        // A new receiver instance can cancel the timer because the timer is static, not tied to an
        // instance.
        new CallNotificationActionReceiver().cancelIncomingCallTimer();
        idleFor(100); // a tick already under way queues its requests
        for (int round = 0; round < 3; round++) StandIn.answerQueuedRequests(); // an answer may ask again
    }

    @Test
    public void callPushRingsAndAcceptingOpensTheCallScreen() throws Exception {
        // The ringtone plays from the first start.
        assertTrue(service.mediaPlayer.isPlaying());
        Notification call = shadowOf(service).getLastForegroundNotification();
        // Action 1 is Accept Call and action 0 is Reject Call.
        assertEquals("Accept Call", call.actions[1].title.toString());
        call.actions[1].actionIntent.send();
        // The accept is handled asynchronously, so the test waits for a started activity before
        // taking it.
        StandIn.await("the call screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(room, screen.getStringExtra("roomNum"));
        assertEquals("RECEIVE_CALL", screen.getStringExtra("call_input_type"));
        // Accepting must also stop the ringing service.
        assertEquals(CallNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void rejectingClearsTheRoomOnTheServerAndLeavesTheProviderOnline() throws Exception {
        // The indicator turns true while ringing; waiting for it means the reject acts on a live
        // ring.
        StandIn.await("the ringing indicator", () -> provider().optString("onesignal_indicator").equals("true"));
        Notification call = shadowOf(service).getLastForegroundNotification();
        assertEquals("Reject Call", call.actions[0].title.toString());
        call.actions[0].actionIntent.send();
        StandIn.await("the provider online and out of the room", () -> {
            JSONObject provider = provider();
            // Reject must keep online_status at "1" while clearing online_room and setting the
            // indicator to false.
            return provider.optString("online_status").equals("1") && provider.optString("online_room").isEmpty()
                    && provider.optString("onesignal_indicator").equals("false");
        });
        // The room's first guest must be marked inactive after the reject.
        JSONObject guest = new JSONObject(StandIn.state("rooms")).getJSONObject(room).getJSONArray("guests").getJSONObject(0);
        assertEquals(false, guest.getBoolean("active"));
    }

    @Test
    public void aSecondCallsRingingLeavesNoOldPollBehind() throws Exception {
        StandIn.await("the first call's indicator", () -> provider().optString("onesignal_indicator").equals("true"));
        // The delivery date tells the second call's indicator apart from the first's.
        String firstDelivery = provider().optString("onesignal_delivery_date");
        String room2 = new JSONObject(StandIn.post("/control/patient_calls_provider",
                "{\"user_id\":\"edavis\",\"provider_code\":\"P100\",\"org_code\":\"DEMO\"}")).getString("room");
        Thread.sleep(1000); // the second indicator's delivery date is a later second
        StandIn.push("Patient Emily Davis", new JSONObject().put("roomnumber", room2).put("onlinestatus", "1"));
        // Start id 2 hands the second push to the same service instance.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        StandIn.await("the second call's indicator", () -> !provider().optString("onesignal_delivery_date").equals(firstDelivery));

        StandIn.post("/control/patient_hangs_up", "{\"user_id\":\"edavis\"}");
        StandIn.await("the hang-up", () -> provider().optString("online_room").isEmpty()
                && provider().optString("onesignal_indicator").equals("false"));
        // Idling in real time lets any poll tick from either call run after the hang-up.
        idleFor(1500);
        // The provider switches himself Offline; no poll of either call may set him back online.
        WS.setProviderDeviceStatus(0);
        // The test waits until StandIn records status "0".
        StandIn.await("offline", () -> StandIn.providerStatus().equals("0"));
        // Four more seconds give any leftover poll time to set the status back, and it must stay
        // "0".
        idleFor(4000);
        assertEquals("0", StandIn.providerStatus());
    }

    @Test
    public void acceptingOnAnotherReceiverInstanceStopsTheRingingPoll() throws Exception {
        StandIn.await("the ringing poll", () -> provider().optString("onesignal_indicator").equals("true"));
        idleFor(1000); // the poll's first requests answer while the patient still calls
        // getSavedIntent gives the broadcast intent inside the accept PendingIntent, so it can be
        // delivered by hand.
        Intent accept = shadowOf(shadowOf(service).getLastForegroundNotification().actions[1].actionIntent).getSavedIntent();
        // The system hands each broadcast to a new instance of a manifest receiver.
        new CallNotificationActionReceiver().onReceive(app, accept);
        // A poll that started before the accept, queued behind other requests, answers while the
        // patient still calls.
        idleFor(500);
        StandIn.answerQueuedRequests();
        // If any poll still ran, the hang-up could clear the indicator; 4.5 seconds of idling
        // gives it time to do so.
        StandIn.post("/control/patient_hangs_up", "{\"user_id\":\"jsmith\"}");
        idleFor(4500);
        // Only the call screen, not started here, may end the accepted call.
        assertEquals("true", provider().optString("onesignal_indicator"));
    }

    @Test
    public void aSecondCallPushWhileRingingRingsOnce() {
        // The first player is kept so its state can be checked after the restart.
        MediaPlayer first = service.mediaPlayer;
        service.onStartCommand(start, 0, 2);
        // END is the state after release, so the first ringtone was stopped and released rather
        // than left playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void aCallerNamedPatientWithNoSpaceIsShownInTheForegroundNotification() {
        CallNotificationService other = Robolectric.buildService(CallNotificationService.class,
                new Intent(start).putExtra("inititator", "Patient")).create().startCommand(0, 1).get();
        assertEquals("Patient", shadowOf(other).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void losingAudioFocusBelowAndroid8PausesTheRingtone() {
        // SDK_INT is forced to 7.1 before building, so the service runs as below Android 8 when it
        // requests audio focus.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        CallNotificationService old = Robolectric.buildService(CallNotificationService.class, start).create().startCommand(0, 1).get();
        assertTrue(old.mediaPlayer.isPlaying());
        // The last focus request's listener gets AUDIOFOCUS_LOSS, as the system would send it.
        shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(old.mediaPlayer.isPlaying());
    }

    private static void idleFor(long millis) throws InterruptedException {
        // Sleeps 50 ms between idles so other threads can post their results, which the next idle
        // runs; it stops once the wall-clock span has passed.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static JSONObject provider() {
        try {
            // providers is a JSON array, and the entry whose provider_code is P100 is the one
            // these tests follow.
            JSONArray providers = new JSONArray(StandIn.state("providers"));
            for (int i = 0; i < providers.length(); i++) {
                if (providers.getJSONObject(i).getString("provider_code").equals("P100")) return providers.getJSONObject(i);
            }
        } catch (Exception e) {
            // Parse errors become unchecked, so callers can use this inside await conditions.
            throw new IllegalStateException(e);
        }
        return null;
    }
}
