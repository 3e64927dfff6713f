/*
 * Drives VideoCallActivity through outgoing and incoming calls against StandIn, which answers as
 * the backend, the patient and the invited provider. Each test builds the screen from an Intent of
 * extras like its callers', waits with StandIn.await for what the screen shows, presses its
 * buttons and dialog buttons, and then reads StandIn.state to see what reached the server: the
 * appointment marked Seen, a card charge, a stored screenshot, guests in a room. setUp resets
 * StandIn and grants microphone and camera so calls start without a permission prompt; start keeps
 * the controller so tearDown can close the screen's lifecycle after each test.
 */
package com.alritix.cdocprovider.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.IRtcEngineEventHandler;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The video visit against the stand-in backend, which plays the patient and the invited provider:
 * the screen started with its callers' extras, driven through its own buttons and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {
    /**
     * Kept so tearDown can pause, stop and destroy the screen; null when a test never started one.
     */
    private ActivityController<VideoCallActivity> controller;
    private VideoCallActivity screen;

    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.loggedIn();
        // Granted up front so the screen doesn't stop at a permission request; the permission test
        // denies them again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Every media source reports a length of 3000 ms and no preparation delay, so any sound
        // the screen loads through MediaPlayer has media info under Robolectric and prepares at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle in order so each screen is torn down before the next test
        // resets StandIn; skipped when start never ran.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void outgoingCallConnectsTimesAndEndsWithTheAppointmentSeen() {
        call("edavis", "Emily Davis", "1004");
        // Once connected the timer shows minutes and seconds as two digits each, for example
        // 00:05.
        StandIn.await("the timer", () -> ((TextView) screen.findViewById(R.id.txt_call_timer)).getText().toString().matches("\\d\\d:\\d\\d"));

        endAndAnswerSeen();
        // Text on the charge button marks the payment dialog that follows the answer Seen.
        StandIn.await("the payment dialog", () -> !dialogText(R.id.chargeBtn).isEmpty());
        // Answering Seen changes the appointment's status on the server side, read back from
        // StandIn's appointments.
        assertEquals("Seen", appointment("1004").get("appt_status").getAsString());
        latest().findViewById(R.id.dismissBtn).performClick();
        // Three seconds of clock let whatever the dismiss schedules with a delay run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backDuringACallAsksBeforeEnding() {
        call("edavis", "Emily Davis", "1004");
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back during a connected call must not finish the screen; it shows a dialog with a yes
        // button to confirm the end instead.
        assertFalse(screen.isFinishing());
        assertTrue(latest().isShowing() && latest().findViewById(R.id.btn_yes) != null);
    }

    @Test
    public void grantingTheMicrophoneGoesOnToAskForTheCamera() {
        // Taken away so the screen has to ask; the order of its requests is what is checked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        start(outgoing("edavis", "Emily Davis", "1004"));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The microphone is asked for first, as requestedPermissions[0].
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Feeds the grant back with the request's own code, as the system would; the screen then
        // goes on to its camera request.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void unmuteOfAFarEndWithNoViewLeavesTheCallUp() {
        call("edavis", "Emily Davis", "1004");
        // The engine's handler is a private field, so it is read by reflection to deliver an
        // engine event directly.
        IRtcEngineEventHandler engineEvents = ReflectionHelpers.getField(screen, "mRtcEventHandler");
        // Uid 4242 belongs to no one in the call, so the screen has no video view for it when it
        // unmutes.
        engineEvents.onUserMuteVideo(4242, false);
        // Idling runs what the handler posted to the main thread before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void callToAnOfflinePatientShowsTheUnavailableDialog() {
        // lgarcia is the offline patient of this test's name, so the call can't connect.
        start(outgoing("lgarcia", "Linda Garcia", "1007"));
        // The title is compared with the screen's own string resource, so the check holds whatever
        // that text is.
        StandIn.await("the unavailable dialog", () -> dialogText(R.id.tv_title).equals(screen.getString(R.string.jmain_activity_unavailable_title)));
        StandIn.await("the call cancelled", () -> "Call Cancelled".contentEquals(((TextView) screen.findViewById(R.id.callCancelledTxt)).getText()));
    }

    @Test
    public void incomingCallIsAnsweredAndConnects() {
        // Online, as the main screen leaves the provider; the patient calls; the push starts the screen.
        WebService.getInstance().callingWebservice(WebServiceID.setProviderOnlineStatus_V6, "DEMO", "P100", "1", "OS^test-device", "Android");
        // The control endpoint makes jsmith ring P100 and answers with the patient's name and
        // room, which become the extras the push would carry.
        JsonObject ring = JsonParser.parseString(StandIn.post("/control/patient_calls_provider",
                "{\"user_id\": \"jsmith\", \"provider_code\": \"P100\", \"org_code\": \"DEMO\"}")).getAsJsonObject();
        // Type 1 asks for the incoming layout, where the outgoing helper passes 0.
        start(new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class).putExtra("type", 1)
                .putExtra("patientName", ring.get("patient_name").getAsString()).putExtra("roomNum", ring.get("room").getAsString())
                .putExtra("apptStatus", ""));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.in_calling_view).getVisibility());
        assertEquals("John Smith", ((TextView) screen.findViewById(R.id.tv_in_coming_name)).getText().toString());

        screen.findViewById(R.id.btn_in_coming_answer).performClick();
        // Connected means the incoming view is gone and the timer has text.
        StandIn.await("connected", () -> screen.findViewById(R.id.in_calling_view).getVisibility() == View.GONE
                && ((TextView) screen.findViewById(R.id.txt_call_timer)).getText().length() > 0);
        // Two active guests: the calling patient and this provider, who joined by answering.
        assertEquals(2, activeGuests(ring.get("room").getAsString()));
    }

    @Test
    public void paymentIsChargedToThePatientsCard() {
        call("edavis", "Emily Davis", "1004");
        endAndAnswerSeen();
        StandIn.await("the payment dialog", () -> !dialogText(R.id.chargeBtn).isEmpty());
        // The dialog shows the appointment amount in dollars, 45.0.
        assertEquals("45.0", ((TextView) latest().findViewById(R.id.appt_amount)).getText().toString());

        latest().findViewById(R.id.chargeBtn).performClick();
        // Idling shows the confirmation the charge button opens; its positive button then sends
        // the charge.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) latest()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Waits until StandIn records a charge object, recognised by its appt_id key.
        StandIn.await("the charge", () -> StandIn.state("charges").contains("\"appt_id\""));
        JsonObject charge = JsonParser.parseString(StandIn.state("charges")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1004, charge.get("appt_id").getAsInt());
        // The amount reaches the server in cents: 45.0 dollars becomes 4500.
        assertEquals(4500, charge.get("amount").getAsInt());
        // The charge goes to the card StandIn holds for this patient.
        assertEquals("card_visa_1881", charge.get("card_id").getAsString());
        // The patient gets a notification naming the charged amount.
        StandIn.await("the patient told", () -> StandIn.state("notifications").contains("Alex Morgan just charged you $45.0."));
    }

    @Test
    public void screenshotIsStoredAndListedInThePhotoDialog() {
        call("edavis", "Emily Davis", "1004");
        screen.findViewById(R.id.btn_screen_shot).performClick();
        // The status line shows the capture message as soon as the button is pressed, before any
        // consent.
        assertEquals("Capturing screenshot", ((TextView) screen.findViewById(R.id.txt_add_provider_status)).getText().toString());
        // The button first starts an activity for result to get consent; answering RESULT_OK lets
        // the screen start its capture service.
        Intent consent = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, new Intent());
        StandIn.await("the capture started", () -> {
            // peek leaves the started service in the queue, so the condition can be checked again
            // while waiting.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            return started != null && "ACTION_START".equals(started.getAction());
        });

        // The capture device: one frame of the screen, as ScreenCaptureService sends it.
        View root = screen.getWindow().getDecorView();
        // The decor view is drawn into a 360 by 640 bitmap and PNG-encoded; the quality of 100 is
        // ignored by the lossless format.
        Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The bytes go out on the local broadcast the screen listens to for the capture result.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("ACTION_QUERY_STATUS_RESULT").putExtra("screenshot_bitmap", png.toByteArray()));

        StandIn.await("the saved dialog", () -> dialogText(R.id.tv_title).equals("Screenshot saved to document gallery"));
        JsonArray images = JsonParser.parseString(StandIn.state("patient_images")).getAsJsonArray();
        // The newest stored image is the last in StandIn's list, so an earlier image can't be
        // picked by mistake.
        JsonObject stored = images.get(images.size() - 1).getAsJsonObject();
        // It is stored under the patient and appointment from the call's extras.
        assertEquals("edavis", stored.get("user_id").getAsString());
        assertEquals("1004", stored.get("appt_id").getAsString());
        assertTrue(stored.get("image_body").getAsString().length() > 0);

        // The saved dialog's right button opens the photo dialog, which lists the stored
        // screenshot by caption.
        latest().findViewById(R.id.tv_right).performClick();
        StandIn.await("the photo list", () -> dialogText(R.id.photo_caption).startsWith("Screenshot"));
        // Exactly one row: the screenshot just taken.
        assertEquals(1, ((LinearLayout) latest().findViewById(R.id.photo_list)).getChildCount());
    }

    @Test
    public void invitedCareTeamProviderPicksUp() {
        call("jsmith", "John Smith", "1005");
        // The invite button opens a dialog listing the patient's care team, two providers here.
        screen.findViewById(R.id.btn_invite_users).performClick();
        ListView team = latest().findViewById(R.id.patientList);
        StandIn.await("the care team", () -> team.getCount() == 2);
        // The first of them is chosen, and tv_right sends the invitation.
        team.performItemClick(null, 0, 0);
        latest().findViewById(R.id.tv_right).performClick();

        // P200 appearing in StandIn's rooms means the invited provider joined.
        StandIn.await("the provider in the room", () -> StandIn.state("rooms").contains("\"id\":\"P200\""));
        RecyclerView grid = screen.findViewById(R.id.grid_video_view_container);
        // The grid reports three video items once the invited provider shows, and both the
        // invitation loader and its end button are hidden again.
        StandIn.await("three video views, the invitation over", () -> grid.getAdapter().getItemCount() == 3
                && screen.findViewById(R.id.loader_add_provider).getVisibility() == View.GONE
                && screen.findViewById(R.id.btn_end_invitation).getVisibility() == View.GONE);
        // The end-call button stays available with three in the call.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_end_call).getVisibility());
    }

    @Test
    public void aFamilyMemberWithoutAStatusIsListedOffline() {
        call("edavis", "Emily Davis", "1004");
        ArrayList<View> addFamily = new ArrayList<>();
        // The add-family control is found by its content description, the screen's
        // video_add_family string.
        screen.getWindow().getDecorView().findViewsWithText(addFamily, screen.getString(R.string.video_add_family), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        addFamily.get(0).performClick();
        RecyclerView members = latest().findViewById(R.id.patientList);
        // The dialog's list holds one family member, whose entry carries no status.
        StandIn.await("her son", () -> members.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its rows only when laid out, so it is measured and laid out at
        // 1080 by 1920 before the first child is read.
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 1920);
        ImageView status = members.getChildAt(0).findViewById(R.id.icon_online_status);
        // A member without a status gets the offline icon, checked by the resource the drawable
        // came from.
        assertEquals(R.drawable.icon_offline, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    /** An outgoing call as the home screen starts it, once the patient has answered. */
    private void call(String userId, String name, String apptId) {
        start(outgoing(userId, name, apptId));
        // Connected means the connecting page and the outgoing view are gone, the connected view
        // shows and the timer has text; all four together rule out a halfway state.
        StandIn.await("connected", () -> screen.findViewById(R.id.connectingPage).getVisibility() == View.GONE
                && screen.findViewById(R.id.view_outgoing).getVisibility() == View.GONE
                && screen.findViewById(R.id.view_call_connected).getVisibility() == View.VISIBLE
                && ((TextView) screen.findViewById(R.id.txt_call_timer)).getText().length() > 0);
    }

    private Intent outgoing(String userId, String name, String apptId) {
        // Type 0 asks for an outgoing call: provider P100 of org DEMO calls the patient about the
        // given appointment, already marked Arrived.
        return new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class).putExtra("type", 0)
                .putExtra("providerCode", "P100").putExtra("orgCode", "DEMO").putExtra("appt_id", apptId)
                .putExtra("patientName", name).putExtra("patientUserId", userId).putExtra("apptStatus", "Arrived");
    }

    private void start(Intent intent) {
        // setup runs create, start, resume and visible, so the screen has begun its call when this
        // returns.
        controller = Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
        screen = controller.get();
    }

    /** End call, confirmed, then "Yes" (seen) in the post-call dialog. */
    private void endAndAnswerSeen() {
        screen.findViewById(R.id.btn_end_call).performClick();
        // The first yes confirms ending the call.
        latest().findViewById(R.id.btn_yes).performClick();
        // The post-call dialog is recognised by text in its notes view.
        StandIn.await("the post-call dialog", () -> !dialogText(R.id.add_notes).isEmpty());
        // This yes answers that the patient was seen.
        latest().findViewById(R.id.btn_yes).performClick();
    }

    /** The text of a view in the dialog on top, "" while there is none. */
    private static String dialogText(int id) {
        // Both checks keep the await conditions callable before any dialog or view exists.
        View v = latest() == null ? null : latest().findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    private static Dialog latest() {
        // The most recent dialog Robolectric saw shown, whichever screen opened it.
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject appointment(String id) {
        for (JsonElement a : JsonParser.parseString(StandIn.state("appointments")).getAsJsonArray()) {
            // Linear search by appt_id; a missing id fails the test with its own message.
            if (a.getAsJsonObject().get("appt_id").getAsString().equals(id)) return a.getAsJsonObject();
        }
        throw new AssertionError("no appointment " + id);
    }

    private static int activeGuests(String room) {
        int n = 0;
        // Guests whose active flag is false are left out of the count.
        for (JsonElement g : JsonParser.parseString(StandIn.state("rooms")).getAsJsonObject().getAsJsonObject(room).getAsJsonArray("guests")) {
            if (g.getAsJsonObject().get("active").getAsBoolean()) n++;
        }
        return n;
    }
}
