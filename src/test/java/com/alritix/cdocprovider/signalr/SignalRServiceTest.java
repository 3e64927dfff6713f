package com.alritix.cdocprovider.signalr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.main.FragmentMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Presence through the hub: the server tells the app that a patient's status changed, and the
 * dashboard's list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SignalRServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void patientComingOnlineTurnsTheirIconOnlineInTheDashboardsList() {
        StandIn.reset();
        StandIn.loggedIn();
        StandIn.post("/control/patient_presence", "{\"user_id\":\"edavis\",\"status\":\"0\"}");
        FragmentMainActivity main = Robolectric.buildActivity(FragmentMainActivity.class,
                new Intent(app, FragmentMainActivity.class).putExtra("orgCode", "DEMO").putExtra("providerCode", "P100")).setup().get();
        SignalRService presence = Robolectric.buildService(SignalRService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        StandIn.await("the hub connection and her offline row", () -> presence.is_service_connected
                && statusIcon(main.getWindow().getDecorView(), "Emily Davis") == R.drawable.ic_busy);
        StandIn.post("/control/patient_presence", "{\"user_id\":\"edavis\",\"status\":\"1\"}");
        StandIn.await("her icon online", () -> statusIcon(main.getWindow().getDecorView(), "Emily Davis") == R.drawable.ic_green_online);
    }

    /** The resource of the presence icon in the list row of that patient, or 0. */
    private static int statusIcon(View view, String patient) {
        if (view.getId() == R.id.item_view) {
            TextView name = view.findViewById(R.id.txt_patient_name_close);
            ImageView icon = view.findViewById(R.id.img_status);
            return patient.contentEquals(name.getText()) ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int found = statusIcon(((ViewGroup) view).getChildAt(i), patient);
                if (found != 0) return found;
            }
        }
        return 0;
    }
}
