/*
 * Covers the dashboard and the appointments tab of the main shell, started logged in. Most
 * interactions end with settle(). It first runs what the main thread has queued, then queues an
 * empty AsyncTask behind the app's requests and waits for that task's onPostExecute, so those
 * requests have answered before anything is asserted. rows() turns an adapter's list into strings:
 * "id type" for appointments and "#header" for header rows. That lets whole lists be compared as
 * plain string lists. Other tests look at SharedPreferences, "provider_status" local broadcasts,
 * started services and shown dialogs to check presence, check-in and session expiry.
 */
package com.alritix.cdocprovider.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.login.WelcomeActivity;
import com.alritix.providerdatainterface.moudle.Appt;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tab and the appointments tab of the main shell, started logged in, against the
 * stand-in's appointments: today 1001 video Seen, 1002 clinic Cancelled, 1003 video Arrived, 1004
 * video Scheduled, 1005 clinic Scheduled; tomorrow 1006 video. The dashboard opens on video visits.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so that tests can pause, stop or destroy the shell and check what it does afterwards.
     */
    private ActivityController<FragmentMainActivity> controller;
    private FragmentMainActivity activity;

    @Before
    public void start() {
        StandIn.reset();
        StandIn.loggedIn();
        controller = Robolectric.buildActivity(FragmentMainActivity.class).setup();
        activity = controller.get();
        // Settling here lets the shell's first loads finish before any test clicks or asserts.
        settle();
    }

    /** Runs what the main thread has queued, then lets the requests it sent answer (they run one after another). */
    private static void settle() {
        // Idling first lets requests that are posted on the main thread join the queue before the
        // marker task below.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicBoolean done = new AtomicBoolean();
        // This task has an empty background step. It is queued on the serial executor behind
        // earlier tasks, and done is set only in its onPostExecute on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                done.set(true);
            }
        }.execute();
        StandIn.await("the requests queued before", done::get);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ApptAdapter adapter(int container) {
        return (ApptAdapter) ((RecyclerView) ((View) activity.findViewById(container)).findViewById(R.id.recycler_view)).getAdapter();
    }

    /** The appointment rows of the list in a container, and its header rows as "#header". */
    private List<String> rows(int container) {
        List<String> rows = new ArrayList<>();
        for (Appt appt : adapter(container).apptList) {
            // View type 2 marks an appointment row. Any other type is listed by its header text
            // with a leading "#".
            rows.add(appt.getViewType() == 2 ? appt.appt_id + " " + appt.appt_type : "#" + appt.getHeader());
        }
        return rows;
    }

    @Test
    public void dashboardCountsAndListsTodaysAppointments() {
        // Refreshing first means the counts and rows come from a fresh load of today's list.
        click(R.id.img_refresh);
        assertEquals("Hello, Alex", text(R.id.title));
        // Of today's five visits, three are still to be seen (1003 Arrived, 1004 and 1005
        // Scheduled), and two are done (1001 Seen, 1002 Cancelled).
        assertEquals(Arrays.asList("5", "3", "2"), Arrays.asList(text(R.id.total_count), text(R.id.remaining_count), text(R.id.done_count)));
        assertEquals(Arrays.asList("1003 video", "1004 video", "1005 clinic"), rows(R.id.appt_contianer));
        // Clicking the completed count swaps the list to the two done visits.
        click(R.id.linear_completed);
        assertEquals(Arrays.asList("1001 video", "1002 clinic"), rows(R.id.appt_contianer));
    }

    @Test
    public void videoFilterLeavesOnlyVideoVisitsAndOkKeepsIt() {
        click(R.id.img_refresh);
        // The total view lists all of today's visits. The video filter then drops the two clinic
        // visits 1002 and 1005, which leaves three, and the total count follows.
        click(R.id.linear_total);
        click(R.id.img_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.txt_appts_video).performClick();
        filter.findViewById(R.id.btn_ok).performClick();
        settle();
        List<String> video = Arrays.asList("1001 video", "1003 video", "1004 video");
        assertEquals(video, rows(R.id.appt_contianer));
        assertEquals("3", text(R.id.total_count));

        // Reopening the filter and pressing OK without a change must keep the video filter and not
        // reset it.
        click(R.id.img_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals(video, rows(R.id.appt_contianer));
    }

    @Test
    public void presenceOfTwoPatientsArrivingBeforeARedrawIsKeptForBoth() {
        click(R.id.img_refresh);
        LocalBroadcastManager presence = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        // The two broadcasts are sent back to back before a single settle. Both are delivered
        // before the list redraws, and each must still mark its own row, 1003 and 1004.
        presence.sendBroadcast(new Intent("provider_status").putExtra("online_status", "0").putExtra("patient_code", "rbrown").putExtra("patient_account", "A1003"));
        presence.sendBroadcast(new Intent("provider_status").putExtra("online_status", "0").putExtra("patient_code", "edavis").putExtra("patient_account", "A1004"));
        settle();
        List<Appt> rows = adapter(R.id.appt_contianer).apptList;
        assertEquals(Arrays.asList("1003 0", "1004 0"), Arrays.asList(rows.get(0).appt_id + " " + rows.get(0).patient_status, rows.get(1).appt_id + " " + rows.get(1).patient_status));
    }

    @Test
    public void aRowReboundFromAPaidVisitToAWaitingOneShowsNoEarningsOrDuration() {
        click(R.id.linear_total);
        assertEquals(Arrays.asList("1001 video", "1003 video", "1004 video"), rows(R.id.appt_contianer));
        ApptAdapter adapter = adapter(R.id.appt_contianer);
        // View type 2 creates an appointment holder. The same holder is bound to row 0 (1001,
        // Seen) and then rebound to row 1 (1003, Arrived).
        ApptAdapter.MyViewHolder row = adapter.createViewHolder((RecyclerView) activity.findViewById(R.id.appt_contianer).findViewById(R.id.recycler_view), 2);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.binding.txtEarnings.getVisibility());
        adapter.bindViewHolder(row, 1);
        // The views that were shown for the first row must be hidden for the waiting one, not left
        // over from the earlier bind.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), Arrays.asList(row.binding.durationView.getVisibility(),
                row.binding.labelEarning.getVisibility(), row.binding.txtEarnings.getVisibility()));
    }

    @Test
    public void aListAnsweringAfterTheShellIsGoneIsDropped() {
        CountDownLatch held = new CountDownLatch(1);
        // Blocks the serial executor so the refresh request queued after this task cannot answer
        // until the shell is destroyed.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                try {
                    held.await();
                } catch (InterruptedException ignored) {
                }
                return null;
            }
        }.execute();
        activity.findViewById(R.id.img_refresh).performClick();
        controller.pause().stop().destroy();
        held.countDown();
        // After the latch is released, the list's reply arrives on a destroyed shell. The test
        // passes if nothing throws.
        settle();
    }

    @Test
    public void rowOptionsOpenTheDetailsOfTheChosenAppointment() {
        openDetails(0);
        activity.onBackPressed();
        settle();
        openDetails(1);
        ApptDetails shown = null;
        // The first fragment of the main fragment manager is taken to be the home container. The
        // loop keeps the last visible ApptDetails it finds.
        for (Fragment screen : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (screen instanceof ApptDetails && screen.isVisible()) shown = (ApptDetails) screen;
        }
        // Row index 1 of the dashboard list must open visit 1004, not the visit whose details were
        // opened before.
        assertEquals("1004", shown.getArguments().getString("appt_id"));
    }

    private void openDetails(int row) {
        RecyclerView list = ((View) activity.findViewById(R.id.appt_contianer)).findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand so that it has child rows to click at the
        // given index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).findViewById(R.id.img_arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_appt_details).performClick();
        settle();
    }

    @Test
    public void appointmentsTabListsAChosenDay() {
        ((BottomNavigationView) activity.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.apptTab);
        settle();
        List<String> everyDay = rows(R.id.container);
        click(R.id.calender_search_btn);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // DatePickerDialog months start at 0, so one is taken from the month value.
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The day's header is compared with an English "MMM dd, yyy" format. Three y letters still
        // print the whole year.
        String day = "#" + DateTimeFormatter.ofPattern("MMM dd, yyy", Locale.ENGLISH).format(tomorrow);
        assertEquals(Arrays.asList(day, "1006 video"), rows(R.id.container));

        click(R.id.remove_calender_search);
        assertEquals(everyDay, rows(R.id.container));
        // The list for every day must be longer than the one-day result, so matching it shows the
        // day filter was removed.
        assertTrue(everyDay.size() > 2);

        // A day chosen, another tab and back: the tab shows every day again, as its hidden remove button says.
        click(R.id.calender_search_btn);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ((BottomNavigationView) activity.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.homeTab);
        settle();
        ((BottomNavigationView) activity.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.apptTab);
        settle();
        // After switching tab and back, the remove button is hidden and the list covers every day
        // again, even though a day was chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.remove_calender_search).getVisibility());
        assertEquals(everyDay, rows(R.id.container));
    }

    @Test
    public void theStatusSetReachesThePresenceServiceUntilTheShellIsDestroyed() {
        // Clearing the started services makes the next started service the one this switch sends.
        shadowOf(activity.getApplication()).clearStartedServices();
        click(R.id.online_status_switch);
        // Toggling the switch from its starting state sends status "0" to the presence service.
        assertEquals("0", shadowOf(activity.getApplication()).getNextStartedService().getStringExtra("status"));

        // Its service intent, which its receiver fills, shows that a destroyed shell hears no more.
        controller.pause().stop().destroy();
        // A "1" broadcast sent after destroy leaves mServiceIntent at "0", which shows the
        // receiver no longer updates it.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("provider_status").putExtra("online_status", "1"));
        settle();
        assertEquals("0", activity.mServiceIntent.getStringExtra("status"));
    }

    @Test
    @Config(qualifiers = "zh")
    public void inChineseTheRowsShowTheirTimes() {
        click(R.id.img_refresh);
        ApptAdapter adapter = adapter(R.id.appt_contianer);
        ApptAdapter.MyViewHolder row = adapter.createViewHolder((RecyclerView) activity.findViewById(R.id.appt_contianer).findViewById(R.id.recycler_view), 2);
        // Binds the first row by hand so the time text can be read under the zh locale.
        adapter.bindViewHolder(row, 0);
        assertTrue(row.binding.tvTime.getText().toString().startsWith("01:00"));
    }

    @Test
    public void checkInAnswersCheckedInOnceThenAlreadyCheckedIn() {
        SharedPreferences pending = activity.getSharedPreferences("PATIENT_RECORD", Context.MODE_PRIVATE);
        // A non-empty pending record array must block check-in and show its title, and no
        // attendance may reach the server.
        pending.edit().putString("PAT_RECORD_ARRAY", "[{}]").commit();
        click(R.id.btn_check_in);
        assertEquals("Please submit before checking in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(StandIn.state("providers").contains("attendance"));

        pending.edit().clear().commit();
        SharedPreferences checkIn = activity.getSharedPreferences("CHECK-IN", Context.MODE_PRIVATE);
        // canSubmitTimes starts at 0 here. After a successful check-in it must read 4, with
        // lastCheckInDate set to today in MM/dd/yyyy.
        checkIn.edit().putInt("canSubmitTimes", 0).commit();
        click(R.id.btn_check_in);
        assertEquals("You have successfully checked in for the day", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(4, checkIn.getInt("canSubmitTimes", 0));
        assertEquals(DateTimeFormatter.ofPattern("MM/dd/yyyy").format(LocalDate.now()), checkIn.getString("lastCheckInDate", ""));

        // A second check-in on the same day must answer that it was already done.
        click(R.id.btn_check_in);
        assertEquals("You have already checked in for the day", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void providerSetOfflineOnTheServerGetsSessionExpiredAndIsLoggedOut() {
        // A pause and resume while the provider is online must show no dialog. This is what the
        // later resume is compared with.
        controller.pause().resume();
        settle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The server sets the provider offline (as another device's status call does).
        WebService.getInstance().callingWebservice(WebServiceID.setProviderOnlineStatus_V6, "DEMO", "P100", "0", "OS^another-device", "Android");
        // The resume runs after the server status has changed, so the shell sees that the provider
        // is offline.
        controller.pause().resume();
        settle();
        // Another dialog can be shown after it, so the expiry dialog is looked for among those shown.
        StandIn.await("the expiry dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.txt_title) != null));
        Dialog expired = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.txt_title) != null).findFirst().get();
        assertEquals(activity.getString(R.string.session_expiry), ((TextView) expired.findViewById(R.id.txt_title)).getText().toString());
        // OK on the expiry dialog must log out, finish the shell and start WelcomeActivity.
        expired.findViewById(R.id.btn_ok).performClick();
        settle();
        assertFalse(CDocProviderApplication.isLoggedIn());
        assertTrue(activity.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
