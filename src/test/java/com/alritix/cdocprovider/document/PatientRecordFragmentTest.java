/*
 * Checks the billing records list that the documents tab opens for the clrchoice org. openRecords
 * logs in as provider C100 of clrchoice, waits for the org's two locations, opens the record list
 * from the documents tab and picks the first location. addRecord and fill enter a patient through
 * the record dialog as a user would; records stay in the list on the device until submitted, when
 * StandIn's billing_pdfs receives them and the copy in shared preferences is cleared. The tests
 * cover submitting, refusing a duplicate and editing a row before adding another.
 */
package com.alritix.cdocprovider.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.LogInfo;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.providerdatainterface.moudle.PatientRecord;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.guna.libmultispinner.MultiSelectionSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Billing records, which the documents tab offers to the stand-in's ClearChoice org: records kept
 * on the device, a duplicate refused, the list submitted to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientRecordFragmentTest {
    private FragmentMainActivity main;
    private PatientRecordFragment records;

    @Before
    public void openRecords() {
        StandIn.reset();
        StandIn.loggedIn();
        LogInfo logInfo = CDocProviderApplication.getLogInfo();
        // The org is set on the log info before the main screen starts, so the screen loads
        // clrchoice's data.
        logInfo.setOrgCode("clrchoice");
        logInfo.setProviderCode("C100");
        logInfo.setFirstName("Dana");
        logInfo.setLastName("Kim");
        main = Robolectric.buildActivity(FragmentMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentMainActivity.class).putExtra("islogin", true)).setup().get();
        // Waits for the two locations StandIn gives clrchoice.
        StandIn.await("the org's locations", () -> main.organizationArrayList.size() == 2);
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.documentTab);
        StandIn.await("the documents tab", () -> main.documentFragment.isVisible());
        records = openRecordList();
        ((Spinner) records.getView().findViewById(R.id.select_location)).setSelection(0);
    }

    private PatientRecordFragment openRecordList() {
        View addRecords = main.documentFragment.getView().findViewById(R.id.btn_add_file);
        // The add-file button must be showing for this org.
        assertEquals(View.VISIBLE, addRecords.getVisibility());
        addRecords.performClick();
        // The record list is found among the fragments as the visible PatientRecordFragment; none
        // found fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PatientRecordFragment && f.isVisible()) return (PatientRecordFragment) f;
        }
        throw new AssertionError("no record list shown");
    }

    private ListView list() {
        return records.getView().findViewById(R.id.listView);
    }

    /** Fills the record dialog as a user would and taps Save. */
    private void addRecord(String first, String last) {
        records.getView().findViewById(R.id.btn_add_data).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        fill(dialog, first, last);
        dialog.findViewById(R.id.btn_save).performClick();
    }

    private void fill(AlertDialog dialog, String first, String last) {
        ((EditText) dialog.findViewById(R.id.edit_first_name)).setText(first);
        ((EditText) dialog.findViewById(R.id.edit_last_name)).setText(last);
        // Tapping the date field opens a picker, answered below by calling onDateSet; the visit
        // code at index 2 is the one submitted as 99203.
        dialog.findViewById(R.id.txt_dob).performClick();
        // Months are zero-based, so 3 is April and the record's DOB reads 4/12/1975.
        records.onDateSet(null, 1975, 3, 12);
        ((MultiSelectionSpinner) dialog.findViewById(R.id.multi_visit_code)).setSelection(new int[]{2}, true);
        ((EditText) dialog.findViewById(R.id.edit_diag_code)).setText("J20.9");
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handler and what it posts finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordAddedAndSubmittedReachesTheServerAndTheListEmpties() {
        addRecord("John", "Smith");
        // The new record is in the list, not yet sent.
        assertEquals(1, list().getCount());

        records.getView().findViewById(R.id.btn_submit).performClick();
        // Submitting asks twice, and each confirmation takes the positive button.
        confirm();
        confirm();
        // Done once the documents tab shows again and the record list is gone.
        StandIn.await("the document list again", () -> main.documentFragment.isVisible() && !records.isVisible());

        String pdfs = StandIn.state("billing_pdfs");
        // The submitted record carries the entered name, the DOB from onDateSet, the chosen visit
        // and diagnosis codes, the first location's name and the org.
        assertTrue(pdfs, pdfs.contains("\"patient_firstName\":\"John\"") && pdfs.contains("\"DOB\":\"4/12/1975\"")
                && pdfs.contains("\"patient_visitCode\":\"99203\"") && pdfs.contains("\"patient_DiagnosisCode\":\"J20.9\"")
                && pdfs.contains("\"facility_location\":\"ClearChoice Downtown\"") && pdfs.contains("\"org_code\":\"clrchoice\""));
        // The device copy of the records is removed after the submit.
        assertNull(main.getSharedPreferences("PATIENT_RECORD", Context.MODE_PRIVATE).getString("PAT_RECORD_ARRAY", null));
        // Reopening reads the list afresh, and it is empty.
        records = openRecordList();
        assertEquals(0, list().getCount());
    }

    @Test
    public void duplicateRecordIsRefused() {
        addRecord("John", "Smith");
        // The same names and the same details from fill again bring up the duplicate warning.
        addRecord("John", "Smith");
        AlertDialog duplicate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Found Potential Duplicate Patient", shadowOf(duplicate).getTitle().toString());
        // The negative button refuses the duplicate, leaving a single record.
        duplicate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list().getCount());
    }

    @Test
    public void afterARowIsEditedSaveAndContinueAddsTheNextPatient() {
        addRecord("John", "Smith");
        // Clicking the row's view opens the record dialog with that row's data.
        list().getAdapter().getView(0, null, list()).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_first_name)).setText("Jon");
        // Save and continue stores the edited name and keeps the dialog open, where fill enters
        // the next patient.
        dialog.findViewById(R.id.btn_save_continue).performClick();
        fill(dialog, "Mary", "Jones");
        dialog.findViewById(R.id.btn_save).performClick();

        assertEquals(2, list().getCount());
        // The edit replaced the first row instead of adding one; the new patient follows it.
        assertEquals("Jon", ((PatientRecord) list().getItemAtPosition(0)).getPatient_FirstName());
        assertEquals("Mary", ((PatientRecord) list().getItemAtPosition(1)).getPatient_FirstName());
    }
}
