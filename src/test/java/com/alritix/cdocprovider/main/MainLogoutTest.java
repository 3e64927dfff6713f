/*
 * Checks logout from the main activity end to end. With StandIn reset and logged in, the test
 * builds the activity and waits until the application's log info reports online status 1. It then
 * confirms the logout dialog and waits until the application reports no login. StandIn's provider
 * status must move from "1" to "0", and the next started activity must be WelcomeActivity.
 */
package com.alritix.cdocprovider.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logout from the main shell (the Me section's logout calls showLogOutDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class MainLogoutTest {

    @Test
    public void logoutSetsTheProviderOfflineAndReturnsToTheSplash() {
        StandIn.reset();
        StandIn.loggedIn();
        FragmentMainActivity main = Robolectric.buildActivity(FragmentMainActivity.class).setup().get();
        // The offline check below only proves something once startup has set the provider online,
        // so this wait comes first.
        StandIn.await("the provider online", () -> CDocProviderApplication.getLogInfo().getOnlineStatus() == 1);
        assertEquals("1", StandIn.providerStatus());

        main.showLogOutDialog();
        // Clicking tv_right on the dialog starts the logout, which ends asynchronously; that is
        // why the test waits next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StandIn.await("the logout", () -> !CDocProviderApplication.isLoggedIn());
        assertEquals("0", StandIn.providerStatus());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
