package com.alritix.cdocprovider.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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

    private FragmentMainActivity main;

    @Before
    public void dashboard() {
        StandIn.reset();
        StandIn.loggedIn();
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
        assertEquals("5' 8\"", text(again, R.id.heightEdit));
    }

    @Test
    public void aHeightSavedInCmComesBackUnchanged() {
        View details = details();
        details.findViewById(R.id.txtCm).performClick();
        assertEquals("173", text(details, R.id.heightEdit));
        assertEquals("5' 8\"", text(saveAndReopen(details), R.id.heightEdit));
    }

    @Test
    public void aBloodPressureLowAboveTheHighIsRefusedWithItsMessage() {
        View details = details();
        edit(details, R.id.bloodPressureHighEdit, "80");
        edit(details, R.id.bloodPressureLowEdit, "120");
        details.findViewById(R.id.saveBtn).performClick();
        assertEquals(main.getString(R.string.appt_vital_bp_compare_error),
                ((EditText) details.findViewById(R.id.bloodPressureLowEdit)).getError().toString());
    }

    @Test
    public void theHistoryListsThePatientsWeights() {
        options().findViewById(R.id.txt_appt_history).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ApptHistory history = Robolectric.buildActivity(ApptHistory.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.appt_history);
        StandIn.await("the first load", () -> !history.findViewById(R.id.vitalsLoading_progressBar).isShown());
        ((Spinner) history.findViewById(R.id.timespan_spinner)).setSelection(4);
        StandIn.await("both weights", () -> list.getAdapter().getItemCount() == 2);
        LineGraphSeries<?> weights = (LineGraphSeries<?>) ((GraphView) history.findViewById(R.id.vitals_history_graph)).getSeries().get(0);
        Iterator<?> points = weights.getValues(weights.getLowestValueX(), weights.getHighestValueX());
        assertEquals(210, ((DataPoint) points.next()).getY(), 0);
        assertEquals(207, ((DataPoint) points.next()).getY(), 0);
    }

    private View saveAndReopen(View details) {
        details.findViewById(R.id.saveBtn).performClick();
        StandIn.await("Notes Saved", () -> ShadowDialog.getLatestDialog().findViewById(R.id.heading) instanceof TextView
                && "Notes Saved".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.heading)).getText()));
        ShadowDialog.getLatestDialog().dismiss();
        details.findViewById(R.id.back_btn).performClick();
        return details();
    }

    /** The row options of Robert Brown's visit on the dashboard. */
    private Dialog options() {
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
        if (list == null) return null;
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView rowName = rows.getChildAt(i).findViewById(R.id.txt_patient_name_close);
            if (rowName != null && name.contentEquals(rowName.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    /** The view of the dashboard's screen of that class, while it shows. */
    private View screen(Class<? extends Fragment> type) {
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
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
