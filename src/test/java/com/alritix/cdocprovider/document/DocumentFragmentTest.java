/*
 * Exercises the documents tab of FragmentMainActivity against StandIn's documents: paging through
 * the list, saving a scanned page under a name, deleting, filtering by day and the adapter's date
 * order. openDocuments logs in, opens the main screen with the islogin extra, switches the bottom
 * bar to the documents tab and waits for the first page, and titles reads the list back as
 * document names. scanAndName walks the chain a scan takes, main screen to DocumentCamera to
 * ScanActivity and back, handing each result to its caller by hand because Robolectric records
 * started activities without running them. The location tests also check that the location
 * listener goes away after an update or with the screen.
 */
package com.alritix.cdocprovider.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.adityaarora.liveedgedetection.activity.ScanActivity;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.providerdatainterface.moudle.ProviderDocument;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The documents tab against the stand-in's documents: pages of the list, a scanned page saved
 * under a name, a document deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentFragmentTest {
    /**
     * Kept so a test can destroy the main screen.
     */
    private ActivityController<FragmentMainActivity> controller;
    private FragmentMainActivity main;
    private ListView list;

    @Before
    public void openDocuments() {
        StandIn.reset();
        StandIn.loggedIn();
        // Location is granted by default; one test takes it away while a scan is pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(FragmentMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentMainActivity.class).putExtra("islogin", true)).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.documentTab);
        // Tab switches go through fragment transactions, so the test waits for the fragment to be
        // visible.
        StandIn.await("the documents tab", () -> main.documentFragment.isVisible());
        list = main.documentFragment.getView().findViewById(R.id.listView);
        StandIn.await("the first page", () -> titles().size() > 0);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            // Only ProviderDocument rows count; the list's footer rows carry other items or none.
            if (row instanceof ProviderDocument) titles.add(((ProviderDocument) row).image_name);
        }
        return titles;
    }

    @Test
    public void listShowsTheNewestPageFirstAndTheNextPageAtTheBottom() {
        // The first page holds 19 documents, newest first.
        assertEquals(19, titles().size());
        assertEquals("Lab results - J. Smith", titles().get(0));
        assertEquals("Consent form - M. Smith", titles().get(18));

        // Selecting the last row scrolls to the bottom, which asks for the next page.
        list.setSelection(18);
        StandIn.await("the second page", () -> titles().size() > 19);
        // The second page adds 7, for 26, placed at 19 to 25 after the first page's rows.
        assertEquals(26, titles().size());
        assertEquals("Superbill - J. Smith", titles().get(19));
        assertEquals("Superbill - E. Davis", titles().get(25));
    }

    @Test
    public void scannedAndNamedDocumentAppearsInTheList() {
        scanAndName("Knee X-ray - J. Smith");

        // The new document is the newest, so once saved it heads the list.
        StandIn.await("the saved document in the list", () -> titles().contains("Knee X-ray - J. Smith"));
        assertEquals("Knee X-ray - J. Smith", titles().get(0));

        LocationManager gps = main.getSystemService(LocationManager.class);
        // Saving registered a location listener that waits for an update.
        assertFalse(shadowOf(gps).getLocationUpdateListeners().isEmpty());
        // One simulated GPS update is enough to have the listener removed.
        shadowOf(gps).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        StandIn.await("the fix to end the wait for one", () -> shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aScanFromBeforeLocationIsAllowedIsSavedOnceItIsAndTheWaitForAFixEndsWithTheScreen() {
        // Location is denied before the camera result reaches the main screen, so the save has to
        // wait for the permission.
        scanAndName("Wound photo - J. Smith", Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting it through the screen's own request code lets the pending save go ahead.
        main.onRequestPermissionsResult(FragmentMainActivity.PERMISSION_lOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        StandIn.await("the saved document in the list", () -> titles().contains("Wound photo - J. Smith"));

        assertFalse(shadowOf(main.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
        // The listener is still waiting here; destroying the screen must unregister it.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(main.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    /** Takes a page with the camera and the scanner, and saves it under that name; the permissions are taken away meanwhile. */
    private void scanAndName(String name, String... takenAway) {
        // Starts DocumentCamera for result; the intent is read back and the camera activity built
        // here.
        main.documentFragment.getView().findViewById(R.id.btn_snap_shot).performClick();
        Intent cameraIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(DocumentCamera.class, cameraIntent).setup().get();
        // The camera starts the scanner at once; its result is handed back to the camera as the
        // system would.
        Intent scanIntent = shadowOf(camera).getNextStartedActivity();
        Activity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        shadowOf(camera).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // Done sets the camera's own result, which is then passed to the main screen.
        camera.findViewById(R.id.doneBtn).performClick();
        // The permissions named by the caller are denied just before the main screen gets the
        // scan.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(takenAway);
        shadowOf(main).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // The main screen asks for a name in an alert dialog; saving sends the page under that
        // name.
        android.app.AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) naming.findViewById(R.id.editTextDialogUserInput)).setText(name);
        naming.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void deletedDocumentDisappears() {
        // The adapter builds row 0's view, whose delete icon is clicked; tv_right in the following
        // dialog confirms.
        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();

        // 19 rows less the deleted one leave 18.
        StandIn.await("the row removed", () -> titles().size() == 18);
        assertFalse(titles().contains("Lab results - J. Smith"));
        // StandIn's stored documents lose it too, not only the list.
        assertFalse(StandIn.state("documents").contains("Lab results - J. Smith"));
    }

    /** A day's filter brings all its documents at once; scrolling to its end adds none twice and keeps them shown. */
    @Test
    public void dayFilterShowsEachOfItsDocumentsOnce() {
        // Saves 33 images straight to StandIn's SOAP endpoint, outside the app; each is made now
        // and so counts as today's.
        for (int i = 1; i <= 33; i++) {
            StandIn.post("/ws/webservice_cdoc.asmx", "<Envelope xmlns='http://schemas.xmlsoap.org/soap/envelope/'><Body>"
                    + "<save_provider_image_V2><org_code>DEMO</org_code><provider_code>P100</provider_code><file>" + PIXEL
                    + "</file><file_name>Scan " + i + "</file_name></save_provider_image_V2></Body></Envelope>");
        }
        LocalDate today = LocalDate.now();
        // onDateSet takes a zero-based month, hence getMonthValue() - 1; May, value 5, is passed
        // as 4.
        main.documentFragment.onDateSet(null, today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        // 34 documents: the 33 saved here and one more of today's that StandIn already held.
        StandIn.await("today's documents", () -> titles().size() == 34);

        // Scrolling to the last row asks for more, though the filtered list already holds all of
        // the day's documents.
        list.setSelection(33);
        StandIn.await("the load over", () -> list.getFooterViewsCount() == 0);
        // A set of the same size as the list shows no name came twice after the load.
        assertEquals(34, new HashSet<>(titles()).size());
        assertEquals(34, titles().size());
        // The list must still be on screen after the load ends.
        assertTrue(list.isShown());
    }

    /** Newest first; a document whose time can't be read goes after the dated ones, in any order they came. */
    @Test
    public void undatedDocumentSortsAfterTheDatedOnes() {
        ProviderDocument dated = new ProviderDocument(null), undated = new ProviderDocument(null);
        // The dated document gets a month/day/year time with seconds and AM/PM; the undated one
        // gets a time that can't be parsed.
        dated.image_dateAndtime = "03/05/2024 02:05:09 PM";
        undated.image_dateAndtime = "";
        DocumentAdapter adapter = new DocumentAdapter(main);
        adapter.refreshList(Arrays.asList(dated, undated));
        assertSame(dated, adapter.getItem(0));
        // Both input orders are tried, so the dated document's first place can't come from the
        // order it arrived in.
        adapter.refreshList(Arrays.asList(undated, dated));
        assertSame(dated, adapter.getItem(0));
    }

    /**
     * File content sent with each of the 33 saves; the tests only count and name the documents
     * made from it.
     */
    private static final String PIXEL = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
}
