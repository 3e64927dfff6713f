/*
 * Robolectric tests of SignalRService, the hub connection that carries presence and control
 * messages between the server and the app. Each test resets and logs in through StandIn, starts
 * the service with connect and waits for its is_service_connected flag. It then makes the server
 * act with StandIn.post and checks the effect: a dashboard row's icon, local broadcasts gathered
 * by listen, or the provider status that StandIn reports. connect, the tests and tearDown share
 * the controller field, and tearDown destroys whatever service is still held in it.
 */
package com.alritix.cdocprovider.signalr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.main.FragmentMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * Presence through the hub: the server tells the app that a patient's status changed, and the
 * dashboard's list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SignalRServiceTest {
    /**
     * The Robolectric application; it is used to build the intents and to reach
     * LocalBroadcastManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by connect; a test that destroys the service itself sets it back to null so tearDown
     * does not destroy it a second time.
     */
    private ServiceController<SignalRService> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
    }

    @Test
    public void patientComingOnlineTurnsTheirIconOnlineInTheDashboardsList() {
        StandIn.reset();
        StandIn.loggedIn();
        // The offline status is posted before the activity starts, so her first row already shows
        // status "0".
        StandIn.post("/control/patient_presence", "{\"user_id\":\"edavis\",\"status\":\"0\"}");
        FragmentMainActivity main = Robolectric.buildActivity(FragmentMainActivity.class,
                new Intent(app, FragmentMainActivity.class).putExtra("orgCode", "DEMO").putExtra("providerCode", "P100")).setup().get();
        // The activity starts SignalRService by itself; getNextStartedService takes that start
        // intent, and connect builds and connects the service from it.
        SignalRService presence = connect(shadowOf(app).getNextStartedService());
        // Status "0" is expected to show ic_busy and status "1" ic_green_online; statusIcon
        // searches the whole window, whichever screen holds the list.
        StandIn.await("her offline row", () -> statusIcon(main.getWindow().getDecorView(), "Emily Davis") == R.drawable.ic_busy);
        StandIn.post("/control/patient_presence", "{\"user_id\":\"edavis\",\"status\":\"1\"}");
        StandIn.await("her icon online", () -> statusIcon(main.getWindow().getDecorView(), "Emily Davis") == R.drawable.ic_green_online);
    }

    @Test
    public void logoutOfAllDevicesFromTheServerIsBroadcastToTheApp() {
        StandIn.reset();
        StandIn.loggedIn();
        // The receiver is registered before connect so that a broadcast sent soon after the
        // connection cannot be missed.
        List<Intent> heard = listen("receive_logout");
        connect(new Intent(app, SignalRService.class));
        // Posting to this hub path for org DEMO and provider P100 makes the server side call the
        // logout on the connected app.
        StandIn.post("/hub/provider/logout_all_deivces?org_code=DEMO&provider_code=P100", "{}");
        // Exactly one receive_logout broadcast is expected for the single server call.
        StandIn.await("the logout broadcast", () -> heard.size() == 1);
    }

    @Test
    public void goingOfflineThenOnlineSendsTheOnlineStatus() throws Exception {
        StandIn.reset();
        StandIn.loggedIn();
        SignalRService presence = connect(new Intent(app, SignalRService.class).putExtra("status", "1"));
        StandIn.await("online", () -> StandIn.providerStatus().equals("1")); // so the two sends can't cross
        // onStartCommand is called directly with start ids 2 and then 3, following the 1 that
        // connect used.
        presence.onStartCommand(new Intent(app, SignalRService.class).putExtra("status", "0"), 0, 2);
        StandIn.await("offline", () -> StandIn.providerStatus().equals("0"));
        Thread.sleep(500); // the hub connection closes once the offline status is sent
        presence.onStartCommand(new Intent(app, SignalRService.class).putExtra("status", "1"), 0, 3);
        // Runs main-looper tasks due within the next second, so work the service posts with a
        // delay can run before the status is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.await("online again", () -> StandIn.providerStatus().equals("1"));
    }

    @Test
    public void aDestroyedServiceHearsNoMoreFromTheHub() throws Exception {
        StandIn.reset();
        StandIn.loggedIn();
        List<Intent> heard = listen("provider_status");
        connect(new Intent(app, SignalRService.class));
        // The service is destroyed here, and controller is cleared so tearDown skips it.
        controller.destroy();
        controller = null;
        Thread.sleep(500); // the hub is told of the disconnect
        StandIn.post("/control/patient_presence", "{\"user_id\":\"edavis\",\"status\":\"0\"}");
        // For two seconds the main looper is idled every 50 ms, so any provider_status broadcast
        // the service might still send is delivered before the count is checked.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, heard.size());
    }

    private SignalRService connect(Intent start) {
        // startCommand(0, 1) passes flags 0 and start id 1; the wait ends once the service sets
        // is_service_connected.
        controller = Robolectric.buildService(SignalRService.class, start).create().startCommand(0, 1);
        StandIn.await("the hub connection", () -> controller.get().is_service_connected);
        return controller.get();
    }

    /**
     * Returns a list that fills as broadcasts for the action arrive; the receiver stays registered
     * for the rest of the test.
     */
    private List<Intent> listen(String action) {
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(action));
        return heard;
    }

    /** The resource of the presence icon in the list row of that patient, or 0. */
    private static int statusIcon(View view, String patient) {
        // A row is recognised by the item_view id; a row for another patient gives 0, and the
        // search goes on to the next view.
        if (view.getId() == R.id.item_view) {
            TextView name = view.findViewById(R.id.txt_patient_name_close);
            ImageView icon = view.findViewById(R.id.img_status);
            // getCreatedFromResId gives the drawable resource the icon was loaded from, which is
            // what the assertions compare.
            return patient.contentEquals(name.getText()) ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
        }
        // A depth-first search over child views, where the first non-zero result wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int found = statusIcon(((ViewGroup) view).getChildAt(i), patient);
                if (found != 0) return found;
            }
        }
        return 0;
    }
}
