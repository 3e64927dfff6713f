/*
 * Feeds pushes through StandIn.push after a logged-in reset and checks what the app then shows. A
 * general push must post notification 0 with the appointment title and the pushed text. A push
 * carrying a roomnumber starts SOAPNoteDialog, whose dialog is confirmed before the server's note
 * text loads. The save tests check StandIn's soap_notes state and whether the screen finishes. One
 * of them saves while the web service URL points at a path that gives no SOAP answer, then
 * restores it and saves again.
 */
package com.alritix.cdocprovider.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.providerdatainterface.soap.WebService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pushes as OneSignal hands them to the app's handler: a general one, and one that opens a SOAP
 * note section of the EHR.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationReceivedHandlerTest {
    /**
     * The test application, whose started activities and notification manager are read through
     * Robolectric shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        StandIn.reset();
        StandIn.loggedIn();
    }

    @Test
    public void generalPushShowsItsNotification() {
        StandIn.push("Emily Davis booked a video visit for 3:30 PM", new JSONObject());
        // The general push is expected under notification id 0.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("CDOC Appointment", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Emily Davis booked a video visit for 3:30 PM", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void soapNotePushLoadsTheServersTextAndSavesAnEdit() throws Exception {
        SOAPNoteDialog screen = openNote();
        ((EditText) screen.findViewById(R.id.SOAPNote)).append(" Recheck in one week.");
        // The appended sentence must appear in soap_notes before the screen is expected to finish.
        screen.findViewById(R.id.btnSave).performClick();
        StandIn.await("the edit saved", () -> StandIn.state("soap_notes").contains("Recheck in one week."));
        // Finishing marks a successful save here; the failure test expects the opposite.
        StandIn.await("the note closed", screen::isFinishing);
    }

    @Test
    public void soapNoteSaveThatFailsKeepsTheEditOpen() throws Exception {
        SOAPNoteDialog screen = openNote();
        ((EditText) screen.findViewById(R.id.SOAPNote)).append(" Recheck in one week.");
        WebService.getInstance().setUrl(StandIn.base() + "/unreachable"); // the server answers no SOAP
        screen.findViewById(R.id.btnSave).performClick();
        StandIn.await("the failure shown", () -> "The SOAP note could not be saved. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The failed save must leave the screen open with the edit in it, so the retry below saves
        // the same text.
        assertFalse(screen.isFinishing());
        // Pointing back at the base plus WebService.URL_END lets the retry reach the service.
        WebService.getInstance().setUrl(StandIn.base() + WebService.URL_END);
        screen.findViewById(R.id.btnSave).performClick();
        StandIn.await("the edit saved", () -> StandIn.state("soap_notes").contains("Recheck in one week."));
    }

    /** A SOAP note push opened and continued, once the server's text is in the editor. */
    private SOAPNoteDialog openNote() throws Exception {
        // The push starts an activity, and its intent is used to build the SOAPNoteDialog on the
        // next line.
        StandIn.push("SOAP note", new JSONObject().put("roomnumber", "DEMO^P100^ENC2001^1"));
        SOAPNoteDialog screen = Robolectric.buildActivity(SOAPNoteDialog.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's work, which starts loading the note.
        shadowOf(Looper.getMainLooper()).idle();
        EditText note = screen.findViewById(R.id.SOAPNote);
        // The note text arrives asynchronously, and the returned screen already holds it, so the
        // tests append to it.
        StandIn.await("the note's text", () -> note.getText().toString().contains("Cough for 5 days, no fever."));
        return screen;
    }
}
