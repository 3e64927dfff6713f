/*
 * Tests the scheduler tab of FragmentMainActivity against the backend that StandIn resets before
 * each test, with the provider already logged in. Each check reads the week by drawing the
 * WeekView and naming every event the activity holds as its day, start time and the last line of
 * its name. That set is then compared with the seeded slots after gestures that pick, save or
 * delete quarter-hour slots and after the reload that follows. Waits go through StandIn.await,
 * which runs the main looper until the expected set appears.
 */
package com.alritix.cdocprovider.appointment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.alamkanak.weekview.WeekViewEvent;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.providerdatainterface.soap.WebService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The availability scheduler's week against the stand-in's schedule hours: shown, a range added,
 * a range deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulerFragmentTest {
    /**
     * The seeded week as slots() names it: day, start time and the name's last line, which here
     * carries each slot's maximum.
     */
    private static final Set<String> STAND_IN_SLOTS = new HashSet<>(Arrays.asList("Mon 09:00 Max: 2", "Mon 09:15 Max: 2",
            "Mon 09:30 Max: 2", "Wed 13:00 Max: 1", "Wed 13:15 Max: 1", "Fri 10:00 Max: 3"));
    private FragmentMainActivity main;
    private SchedulerFragment scheduler;

    @Before
    public void openScheduler() {
        StandIn.reset();
        StandIn.loggedIn();
        main = Robolectric.buildActivity(FragmentMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentMainActivity.class).putExtra("islogin", true)).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.schedulerTab);
        scheduler = main.schdulerFragment;
        // Switching tabs only starts the load, so setup polls until a draw returns at least one
        // slot.
        StandIn.await("the week's hours", () -> !slots().isEmpty());
    }

    /** Draws the week, which asks for its events, and names each one the week shows. */
    private Set<String> slots() {
        scheduler.getWeekView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        Set<String> slots = new TreeSet<>();
        // Until the activity reports its events loaded, an empty set is returned, so await keeps
        // polling.
        if (!main.isLoaded()) return slots;
        for (WeekViewEvent e : main.getEvents()) {
            // The regex drops everything up to the name's last newline. A Monday 09:00 event whose
            // name ends in a line "Max: 2" becomes "Mon 09:00 Max: 2". An event with an empty name
            // gives "Tue 14:00 ", trailing space included.
            slots.add(new SimpleDateFormat("EEE HH:mm ", Locale.US).format(e.getStartTime().getTime())
                    + e.getName().replaceAll("(?s).*\\n", ""));
        }
        return slots;
    }

    /**
     * Moves today to the given weekday in the same calendar week at the given hour and minute,
     * with seconds and milliseconds zeroed so the time sits on the quarter-hour grid.
     */
    private static Calendar thisWeeks(int day, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.DAY_OF_WEEK, day);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    /**
     * Matches on start time alone and ignores the name; throws if no shown event starts at that
     * time.
     */
    private WeekViewEvent shown(String slot) {
        for (WeekViewEvent e : main.getEvents()) {
            if (new SimpleDateFormat("EEE HH:mm", Locale.US).format(e.getStartTime().getTime()).equals(slot)) return e;
        }
        throw new AssertionError(slot + " not shown");
    }

    @Test
    public void weekShowsTheStandInsAvailableSlots() {
        assertEquals(STAND_IN_SLOTS, slots());
    }

    @Test
    public void rangeAddedComesBackOnReload() {
        addTuesdayRange();
    }

    @Test
    public void editOpensWithOneTapAfterASave() {
        // Edit is tapped before the add and tapped again after it. One tap must then be enough to
        // show the setup panel.
        View edit = main.findViewById(R.id.editBtn);
        edit.performClick();
        addTuesdayRange();
        edit.performClick();
        assertEquals(View.VISIBLE, scheduler.getView().findViewById(R.id.apptSetup).getVisibility());
    }

    /** The server's times and day names are English whatever the app's language. */
    @Test
    @Config(qualifiers = "zh")
    public void inChineseTheWeekShowsAndARangeAddedIsSaved() {
        // Under a Chinese locale the set must still match the English one, since slots() formats
        // with Locale.US.
        assertEquals(STAND_IN_SLOTS, slots());
        addTuesdayRange();
    }

    private void addTuesdayRange() {
        // a long press on Tuesday 2 PM, dragged down over two more quarter hours
        scheduler.onEmptyViewLongPress(thisWeeks(Calendar.TUESDAY, 14, 0));
        // Each drag extends the pick to the quarter hour dragged over, so 14:00, 14:15 and 14:30
        // end up selected.
        scheduler.onEmptyViewDrag(thisWeeks(Calendar.TUESDAY, 14, 15));
        scheduler.onEmptyViewDrag(thisWeeks(Calendar.TUESDAY, 14, 30));
        scheduler.getView().findViewById(R.id.addBtn).performClick();
        // The add button opens a dialog for the maximum appointments per slot; spinner index 1 is
        // expected to come back as "Max: 2".
        AlertDialog maxAppts = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) maxAppts.findViewById(R.id.spinner1)).setSelection(1);
        maxAppts.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Set<String> expected = new HashSet<>(STAND_IN_SLOTS);
        expected.addAll(Arrays.asList("Tue 14:00 Max: 2", "Tue 14:15 Max: 2", "Tue 14:30 Max: 2"));
        // The save reloads the week, so the check polls until the three Tuesday slots appear
        // beside the seeded ones.
        StandIn.await("the added range after the reload", () -> slots().equals(expected));
    }

    @Test
    public void rangeDeletedIsGone() {
        // Long-pressing one event and dragging to the next selects both Monday slots, while the
        // 09:30 slot stays outside the pick.
        scheduler.onEventLongPress(shown("Mon 09:00"), null);
        scheduler.onEventDrag(shown("Mon 09:15"), null);
        scheduler.getView().findViewById(R.id.deleteBtn).performClick();

        Set<String> expected = new HashSet<>(STAND_IN_SLOTS);
        expected.removeAll(Arrays.asList("Mon 09:00 Max: 2", "Mon 09:15 Max: 2"));
        StandIn.await("the range gone after the reload", () -> slots().equals(expected));
    }

    /** The library also asks for the next month; a slot picked while the hours load stays with them. */
    @Test
    public void slotPickedWhileTheHoursLoadStays() {
        // as a save leaves the week: emptied, the hours asked for again
        main.setEvents(new ArrayList<>());
        // Emptying the events and clearing isLoaded recreates the week's state right after a save.
        main.setIsLoaded(false);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0 while onMonthChange takes them from 1, so May, month 4, is
        // passed as 5.
        scheduler.onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        // The pick is made while the current month's hours are still loading.
        scheduler.onEmptyViewLongPress(thisWeeks(Calendar.TUESDAY, 14, 0));
        now.add(Calendar.MONTH, 1);
        // The request for the next month comes after the pick; the picked slot must survive both
        // loads.
        scheduler.onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);

        Set<String> expected = new HashSet<>(STAND_IN_SLOTS);
        // A slot that is picked but not saved shows with an empty name, so its entry ends in the
        // space.
        expected.add("Tue 14:00 ");
        // waits without drawing, as a draw would ask for the current month again
        StandIn.await("the hours beside the picked slot", () -> main.getEvents().size() > 1);
        // More than one event means the hours have arrived beside the single picked one; only then
        // is the week drawn and compared.
        assertEquals(expected, slots());
    }

    @Test
    public void saveThatCannotReachTheServerSaysSo() {
        scheduler.onEventLongPress(shown("Mon 09:00"), null);
        // Pointing the SOAP client at port 1 on localhost makes the delete fail to connect, after
        // the pick was made against the loaded week.
        WebService.getInstance().setUrl("https://localhost:1" + WebService.URL_END);
        scheduler.getView().findViewById(R.id.deleteBtn).performClick();
        // The failure shows only as a toast, so the check polls the latest toast's text.
        StandIn.await("the failure shown", () -> "Schedule could not be updated".equals(ShadowToast.getTextOfLatestToast()));
    }
}
