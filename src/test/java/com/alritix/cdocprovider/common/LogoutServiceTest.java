/*
 * Checks auto-logout end to end: with the provider logged in and online, choosing the first entry
 * of the Settings timeout spinner sets the static LogoutService.time to 15, restoreTime reads the
 * kept 15 back, and advancing the main looper's clock 15 minutes lets the timer log the provider
 * out, report status "0" and start WelcomeActivity. The time and timer are static and shared with
 * every other test, so the after-method cancels the timer and moves the time out of reach.
 */
package com.alritix.cdocprovider.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.login.WelcomeActivity;
import com.alritix.cdocprovider.main.SettingsActivity;
import com.alritix.cdocprovider.ws.WS;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Auto-logout: the time chosen in Settings, and the timer that logs the provider out.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutServiceTest {

    @After
    public void never() {
        // The time is static, so it outlives the test.
        LogoutService.timer.cancel();
        // A time of Integer.MAX_VALUE leaves later tests with a timeout their clock advances never
        // reach.
        LogoutService.time = Integer.MAX_VALUE;
    }

    @Test
    public void theChosenTimeIsKeptAndTheTimerLogsOutWhenItRunsOut() {
        StandIn.reset();
        StandIn.loggedIn();
        WS.setProviderDeviceStatus(1);
        // Waits until the log info reports online status 1, so the logout has an online status to
        // change to "0".
        StandIn.await("the provider online", () -> CDocProviderApplication.getLogInfo().getOnlineStatus() == 1);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spinner_timeout_setting)).setSelection(0);
        // Spinner selections reach their listener through the main looper, so idling lets Settings
        // store the choice; position 0 gives the 15 asserted next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, LogoutService.time);
        // A new start of the app reads the kept time.
        LogoutService.time = Integer.MAX_VALUE;
        // The field was set to MAX_VALUE just before, so the 15 below can only come from what
        // restoreTime reads.
        LogoutService.restoreTime();
        assertEquals(15, LogoutService.time);

        // Advancing the clock by exactly the chosen 15 minutes lets the timer run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        StandIn.await("the logout", () -> !CDocProviderApplication.isLoggedIn());
        assertEquals("0", StandIn.providerStatus());
        // The logout leaves the app on WelcomeActivity, the next activity the application started.
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
