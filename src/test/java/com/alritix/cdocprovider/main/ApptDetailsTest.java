/*
 * Tests the appointment details screen and the vitals history screen, both reached from the
 * options dialog of a row on the dashboard. Before each test, StandIn is reset and logged in and
 * the main activity is started. The helpers build on one another. options() waits for the
 * patient's row and clicks its arrow. details() chooses the details entry and waits until the note
 * field is enabled. screen() finds the visible child fragment of HomeFragment. saveAndReopen
 * saves, waits for the "Notes Saved" dialog, goes back and reopens, so the asserted values come
 * from a fresh load and not from the fields that were typed into.
 */
package com.alritix.cdocprovider.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An appointment's notes and intake vitals, and the patient's vitals history, as the dashboard's
 * row options open them, against the stand-in backend (today's video visit 1003, Robert Brown).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ApptDetailsTest {

    /**
     * Built fresh in dashboard() for every test. Every helper that looks up screens, dialogs or
     * strings goes through it.
     */
    private FragmentMainActivity main;

    @Before
    public void dashboard() {
        StandIn.reset();
        StandIn.loggedIn();
        // The activity is built after loggedIn(), so it starts as a logged-in dashboard.
        main = Robolectric.buildActivity(FragmentMainActivity.class).setup().get();
    }

    @Test
    public void vitalsAndNotesSavedComeBackWhenTheDetailsReopen() {
        View details = details();
        edit(details, R.id.weightEdit, "198");
        edit(details, R.id.bloodPressureHighEdit, "135");
        edit(details, R.id.bloodPressureLowEdit, "88");
        edit(details, R.id.et_my_note, "Chest tightness eased with rest.");
        View again = saveAndReopen(details);
        assertEquals("Chest tightness eased with rest.", text(again, R.id.et_my_note));
        assertEquals("198", text(again, R.id.weightEdit));
        assertEquals("135", text(again, R.id.bloodPressureHighEdit));
        assertEquals("88", text(again, R.id.bloodPressureLowEdit));
        // Height is never edited. Its value is whatever the reopened details load, shown in feet
        // and inches.
        assertEquals("5' 8\"", text(again, R.id.heightEdit));
    }

    @Test
    public void aHeightSavedInCmComesBackUnchanged() {
        View details = details();
        // Switching to cm converts the shown height: 5' 8" is 68 in, and 68 × 2.54 = 172.72, which
        // is shown as 173.
        details.findViewById(R.id.txtCm).performClick();
        assertEquals("173", text(details, R.id.heightEdit));
        // Saved as 173 cm, the height reopens as 5' 8", because 173 / 2.54 = 68.1 in. The round
        // trip therefore does not drift to another inch.
        assertEquals("5' 8\"", text(saveAndReopen(details), R.id.heightEdit));
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void inAMetricLocaleWithADecimalCommaTheUnitsConvertAndSave() {
        View details = details();
        assertEquals("173", text(details, R.id.heightEdit));
        details.findViewById(R.id.txtFt).performClick();
        assertEquals("5' 8\"", text(details, R.id.heightEdit));
        details.findViewById(R.id.txtCm).performClick();
        edit(details, R.id.weightEdit, "70");
        // 70 kg × 2.2046 = 154.32 lb, which is shown as "154.3" even in a locale whose decimal
        // mark is a comma.
        details.findViewById(R.id.txtLb).performClick();
        assertEquals("154.3", text(details, R.id.weightEdit));
        // The save happens while the weight shows in lb. It reopens in kg as 70, because 154.3 /
        // 2.2046 ≈ 69.99.
        View again = saveAndReopen(details);
        assertEquals("173", text(again, R.id.heightEdit));
        assertEquals("70", text(again, R.id.weightEdit));
    }

    @Test
    public void leavingWhileTheSaveRunsStillSavesTheNotes() {
        View details = details();
        edit(details, R.id.et_my_note, "Left before the save answered.");
        // The latch blocks a task that runs ahead of the save in the app's one-after-another
        // order. The save therefore cannot run until after back has been pressed.
        CountDownLatch held = new CountDownLatch(1);
        runInTurn(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        details.findViewById(R.id.saveBtn).performClick();
        details.findViewById(R.id.back_btn).performClick();
        // Releasing the latch lets the save run now that its screen has been left.
        held.countDown();
        StandIn.await("the notes on the server", () -> StandIn.state("notes").contains("Left before the save answered."));
        AtomicBoolean answered = new AtomicBoolean();
        // This task is queued behind the save, so once it has run, the save's background step has
        // finished.
        runInTurn(() -> answered.set(true));
        StandIn.await("the save's reply", answered::get);
        // Idling the main looper delivers the save's reply to the screen that was left. The test
        // passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs after the requests already queued, as the app's requests run one after another. */
    private static void runInTurn(Runnable work) {
        // AsyncTask.execute uses the shared serial executor, so this work runs only after the
        // tasks already queued there.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                work.run();
                return null;
            }
        }.execute();
    }

    @Test
    public void aBloodPressureLowAboveTheHighIsRefusedWithItsMessage() {
        View details = details();
        edit(details, R.id.bloodPressureHighEdit, "80");
        // A low value of 120 above a high value of 80 must be refused.
        edit(details, R.id.bloodPressureLowEdit, "120");
        details.findViewById(R.id.saveBtn).performClick();
        // The error is read straight after the click with no wait, so this check has to happen
        // before any request is sent.
        assertEquals(main.getString(R.string.appt_vital_bp_compare_error),
                ((EditText) details.findViewById(R.id.bloodPressureLowEdit)).getError().toString());
    }

    @Test
    public void theHistoryListsThePatientsWeights() {
        ApptHistory history = history();
        RecyclerView list = history.findViewById(R.id.appt_history);
        ((Spinner) history.findViewById(R.id.timespan_spinner)).setSelection(4);
        StandIn.await("both weights", () -> list.getAdapter().getItemCount() == 2);
        Iterator<?> points = points(history);
        // The series returns points in ascending x order, so the first point asserted is the one
        // with the lowest x.
        assertEquals(210, ((DataPoint) points.next()).getY(), 0);
        assertEquals(207, ((DataPoint) points.next()).getY(), 0);
    }

    @Test
    public void aHistoryReadingThatIsNotANumberIsListedButNotGraphed() {
        ApptHistory history = history();
        RecyclerView list = history.findViewById(R.id.appt_history);
        ((Spinner) history.findViewById(R.id.vitals_spinner)).setSelection(2);
        StandIn.await("both temperatures of the month", () -> list.getAdapter().getItemCount() == 2);
        Iterator<?> points = points(history);
        assertEquals(98.5, ((DataPoint) points.next()).getY(), 0);
        // Only one point is graphed for two listed rows, because the reading that is not a number
        // is left out of the graph.
        assertFalse(points.hasNext());
    }

    private ApptHistory history() {
        options().findViewById(R.id.txt_appt_history).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ApptHistory history = Robolectric.buildActivity(ApptHistory.class, intent).setup().get();
        // Waits for the loading bar to disappear, so the first load does not overwrite what a test
        // then chooses.
        StandIn.await("the first load", () -> !history.findViewById(R.id.vitalsLoading_progressBar).isShown());
        return history;
    }

    private static Iterator<?> points(ApptHistory history) {
        LineGraphSeries<?> series = (LineGraphSeries<?>) ((GraphView) history.findViewById(R.id.vitals_history_graph)).getSeries().get(0);
        // Asking for the series' lowest to highest x returns every point it holds.
        return series.getValues(series.getLowestValueX(), series.getHighestValueX());
    }

    private View saveAndReopen(View details) {
        details.findViewById(R.id.saveBtn).performClick();
        // The latest dialog may be another one with no heading, so the view type is checked before
        // its text is read.
        StandIn.await("Notes Saved", () -> ShadowDialog.getLatestDialog().findViewById(R.id.heading) instanceof TextView
                && "Notes Saved".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.heading)).getText()));
        // Dismissed so that the next getLatestDialog call finds the dialog that is opened next.
        ShadowDialog.getLatestDialog().dismiss();
        details.findViewById(R.id.back_btn).performClick();
        // details() builds the screen again and waits for it to unlock, so the fields hold what
        // was loaded from the server.
        return details();
    }

    /** The row options of Robert Brown's visit on the dashboard. */
    private Dialog options() {
        // Waits for the row, since it only appears once the dashboard's list has loaded.
        StandIn.await("Robert Brown's visit", () -> row("Robert Brown") != null);
        row("Robert Brown").findViewById(R.id.img_arrow).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the visit's details from its row options and waits until its fields unlock. */
    private View details() {
        options().findViewById(R.id.txt_appt_details).performClick();
        StandIn.await("the unlocked details", () -> screen(ApptDetails.class) != null
                && screen(ApptDetails.class).findViewById(R.id.et_my_note).isEnabled());
        return screen(ApptDetails.class);
    }

    private View row(String name) {
        View list = screen(ApptFragment.class);
        // Null while the appointment list is not the visible screen, for instance while the
        // details are shown.
        if (list == null) return null;
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Only the rows the RecyclerView has laid out as children are searched, not every item in
        // its adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView rowName = rows.getChildAt(i).findViewById(R.id.txt_patient_name_close);
            if (rowName != null && name.contentEquals(rowName.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    /** The view of the dashboard's screen of that class, while it shows. */
    private View screen(Class<? extends Fragment> type) {
        // get() throws if there is no HomeFragment, so this needs the main activity to have been
        // set up.
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        // isVisible skips screens that are kept but hidden, such as the list while the details are
        // shown over it.
        return home.getChildFragmentManager().getFragments().stream().filter(f -> type.isInstance(f) && f.isVisible())
                .map(Fragment::getView).findFirst().orElse(null);
    }

    private static void edit(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
