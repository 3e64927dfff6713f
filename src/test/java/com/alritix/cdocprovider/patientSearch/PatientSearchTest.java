/*
 * Robolectric UI tests that drive FragmentMainActivity from the dashboard's search button. Each
 * test types into the search field, waits with StandIn.await for the matching screen or rows, and
 * then asserts on the text of the views. The dashboard method logs in through StandIn, builds the
 * activity and opens the search screen, so every test starts on it. The profile helper builds on
 * search: it clicks the first row and waits until the vitals list has rows. Each lookup goes
 * through shown, which returns a screen's view only while that fragment is visible, so waiting on
 * it also waits out the fragment transaction.
 */
package com.alritix.cdocprovider.patientSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.AudioTrack;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.Util.AudioFile;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.cdocprovider.main.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jjoe64.graphview.GraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Patients as the dashboard's search button reaches them: the search, a result's profile with its
 * vitals, and the one-click video link sent from it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PatientSearchTest {

    /**
     * Built fresh for every test in dashboard; shown reads the fragments through this activity.
     */
    private FragmentMainActivity main;

    @Before
    public void dashboard() {
        StandIn.reset();
        StandIn.loggedIn();
        // setup() runs the activity through create, start and resume, so the search button exists
        // and takes the click below.
        main = Robolectric.buildActivity(FragmentMainActivity.class).setup().get();
        main.findViewById(R.id.homeSearchBtn).performClick();
        // The click only starts the switch of screens; shown gives null until the fragment tagged
        // PatientSearchFragment is visible with a view.
        StandIn.await("the search screen", () -> shown("PatientSearchFragment") != null);
    }

    @Test
    public void partOfANameListsItsPatientsAndAnUnknownNameShowsTheEmptyView() {
        // "garc" is part of a name, not a whole one: two patients are expected, Linda Garcia
        // first, with her birth date as month/day/year.
        RecyclerView list = search("garc");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Linda Garcia", text(list.getChildAt(0), R.id.txtFullName));
        assertEquals("Date of birth: 09/30/1988", text(list.getChildAt(0), R.id.txtDob));

        ((EditText) shown("PatientSearchFragment").findViewById(R.id.search_text)).setText("nobody");
        // The same fragment is reused for the new text, so the wait is on its empty view and not
        // on a new list.
        StandIn.await("the empty view", () -> shown("PatientSearchFragment").findViewById(R.id.no_results_view).isShown());
        // list is still the RecyclerView found by search, so this checks that the empty view
        // replaced it rather than sitting beside it.
        assertFalse(list.isShown());
    }

    @Test
    public void aReplyForTextDeletedBelowThreeLettersLeavesTheListEmpty() {
        EditText field = shown("PatientSearchFragment").findViewById(R.id.search_text);
        // "garc" starts a search, and the text is cut to two letters before that reply can arrive.
        field.setText("garc");
        field.setText("ga");
        // A hidden progress bar marks the reply as handled; after it, the rows for "garc" must not
        // have been applied to the "ga" text.
        StandIn.await("the late reply", () -> !shown("PatientSearchFragment").findViewById(R.id.progressBar).isShown());
        RecyclerView list = shown("PatientSearchFragment").findViewById(R.id.patient_list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(list.isShown());
    }

    @Test
    public void aResultOpensTheProfileWithDemographicsAndLatestVitals() {
        View profile = profile("john");
        assertEquals("John Smith", text(profile, R.id.txtFullName));
        assertEquals("Acct A1001 | M | DOB 04/12/1975", text(profile, R.id.txtAcct_Gender_DOB));
        assertEquals("12 Oak Ave, Springfield, IL 62701", text(profile, R.id.txtAddr1));
        RecyclerView vitals = profile.findViewById(R.id.rv_vital_record);
        // Rows are checked by position: 0 is weight, 1 is heart rate and 3 is blood pressure.
        assertEquals("Weight: 183.2 lbs", text(vitals.getChildAt(0), android.R.id.text1));
        assertEquals("Heart rate: 77 bpm", text(vitals.getChildAt(1), android.R.id.text1));
        assertEquals("Blood pressure: 127/83 mmHg", text(vitals.getChildAt(3), android.R.id.text1));
    }

    @Test
    public void playingTheStethoscopeAgainReleasesTheClipBefore() {
        RecyclerView vitals = profile("john").findViewById(R.id.rv_vital_record);
        // The stethoscope entry is taken to be the last row of the vitals list.
        View stethoscope = vitals.getChildAt(vitals.getChildCount() - 1);
        // Clearing the track first means the wait below can only pass on a track created by this
        // click.
        AudioFile.INSTANCE.setAudioTrack(null);
        stethoscope.performClick();
        StandIn.await("the first clip", () -> AudioFile.INSTANCE.getAudioTrack() != null);
        AudioTrack first = AudioFile.INSTANCE.getAudioTrack();
        stethoscope.performClick();
        StandIn.await("the second clip", () -> AudioFile.INSTANCE.getAudioTrack() != first);
        // An AudioTrack reads STATE_UNINITIALIZED after release(), so this shows that the first
        // clip was released once the second took its place.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, first.getState());
    }

    @Test
    public void aProfileLeftByATabIsNotShownForTheNextPatient() {
        // John's profile is left open, and the home tab is chosen without going back from it.
        profile("john");
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.homeTab);
        StandIn.await("the dashboard", () -> shown("MainHomeFragment") != null);
        main.findViewById(R.id.homeSearchBtn).performClick();
        StandIn.await("the search screen", () -> shown("PatientSearchFragment") != null);
        ((EditText) shown("PatientSearchFragment").findViewById(R.id.search_text)).setText("garc");
        RecyclerView list = shown("PatientSearchFragment").findViewById(R.id.patient_list);
        // The wait needs the first row to read Linda Garcia, not just any row, before that row is
        // clicked.
        StandIn.await("her row", () -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.txtFullName).equals("Linda Garcia"));
        list.getChildAt(0).performClick();
        StandIn.await("a profile", () -> shown("PatientProfileMainFragment") != null);
        assertEquals("Linda Garcia", text(shown("PatientProfileMainFragment"), R.id.txtFullName));
    }

    @Test
    public void theVitalsGraphsLeaveOutAZeroPulseAndAGlucoseThatIsNotANumber() {
        // Davis's vitals hold a zero pulse and a glucose value that is not a number; with no wait
        // after the click, the dialog must be showing as soon as the click returns.
        profile("davis").findViewById(R.id.view_more_vitals).performClick();
        Dialog graphs = ShadowDialog.getLatestDialog();
        assertTrue(graphs.isShowing());
        // getSeries() lists the series added to a GraphView, so zero means nothing is plotted in
        // this graph.
        assertEquals(0, ((GraphView) graphs.findViewById(R.id.heart_rate_graph)).getSeries().size());
        assertEquals(0, ((GraphView) graphs.findViewById(R.id.glucose_graph)).getSeries().size());
    }

    @Test
    public void theOneClickLinkReachesTheServerWithTheAddressTyped() {
        profile("john").findViewById(R.id.send_one_click_link).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_input)).setText("john.work@example.com");
        dialog.findViewById(R.id.send_link).performClick();
        // The address typed in the dialog must reach the server's video_links state, not an
        // address taken from the profile.
        StandIn.await("the link on the server", () -> StandIn.state("video_links").contains("john.work@example.com"));
        StandIn.await("the dialog to close", () -> !dialog.isShowing());
        // The request must also carry John's account, A1001, the same value his profile header
        // shows.
        assertTrue(StandIn.state("video_links").contains("\"account\":\"A1001\""));
    }

    /**
     * Suits only text that has matches, since it waits for at least one row; text with no match is
     * awaited through the empty view instead.
     */
    private RecyclerView search(String name) {
        ((EditText) shown("PatientSearchFragment").findViewById(R.id.search_text)).setText(name);
        RecyclerView list = shown("PatientSearchFragment").findViewById(R.id.patient_list);
        StandIn.await("the matches", () -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    /**
     * Opens the first match for the name and returns the profile's root view, but only once its
     * vitals list has rows.
     */
    private View profile(String name) {
        search(name).getChildAt(0).performClick();
        StandIn.await("the profile's vitals", () -> shown("PatientProfileMainFragment") != null
                && ((RecyclerView) shown("PatientProfileMainFragment").findViewById(R.id.rv_vital_record)).getChildCount() > 0);
        return shown("PatientProfileMainFragment");
    }

    /** The view of the dashboard's screen with that tag, once it shows. */
    private View shown(String tag) {
        // The dashboard screens are children of the HomeFragment; Optional.get() throws
        // NoSuchElementException if no HomeFragment is attached.
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        Fragment screen = home.getChildFragmentManager().findFragmentByTag(tag);
        // A fragment that exists but is hidden, or has no view yet, counts as not shown, so waits
        // on this pass only once the screen is really up.
        return screen == null || screen.getView() == null || !screen.isVisible() ? null : screen.getView();
    }

    /**
     * Casts the found view to TextView and fails with an exception if the id is missing or is not
     * a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
