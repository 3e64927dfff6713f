/*
 * Drives SettingsActivity the way a user reaches it. Before each test, the logged-in main activity
 * is built and the test waits for online status 1. It then clicks the settings image and builds
 * SettingsActivity from the intent that click started. One test logs out through the settings
 * button and its dialog, and expects StandIn's provider status to drop to "0". The other picks the
 * second language entry and confirms it. It then checks that a freshly built LoginActivity shows
 * the saved language.
 */
package com.alritix.cdocprovider.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.login.LoginActivity;
import com.alritix.cdocprovider.login.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings, opened from the main shell's settings button, for the stand-in's provider.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * open() builds this anew before each test, so no test sees another's screen.
     */
    private SettingsActivity settings;

    @Before
    public void open() {
        StandIn.reset();
        StandIn.loggedIn();
        FragmentMainActivity main = Robolectric.buildActivity(FragmentMainActivity.class).setup().get();
        StandIn.await("the provider online", () -> CDocProviderApplication.getLogInfo().getOnlineStatus() == 1);
        main.findViewById(R.id.imgSettings).performClick();
        // getNextStartedActivity hands over the intent the click started, so the activity gets the
        // extras a real launch would carry.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void logoutSetsTheProviderOffline() {
        assertEquals("1", StandIn.providerStatus());
        settings.findViewById(R.id.log_out_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StandIn.await("the logout", () -> !CDocProviderApplication.isLoggedIn());
        assertEquals("0", StandIn.providerStatus());
    }

    @Test
    public void afterSwitchingToChineseTheScreensShowChinese() {
        Spinner language = settings.findViewById(R.id.spinner_language_setting);
        // A touch down is sent before setSelection, so the selection follows a touch as a user's
        // pick would.
        language.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        language.setSelection(1);
        // Running the main looper delivers the selection, which shows the dialog whose positive
        // button is clicked next.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again runs the work the positive button posted; only after it has WelcomeActivity
        // been started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The app starts again in English, as a new process would; only the saved choice is left.
        RuntimeEnvironment.setQualifiers("en-rUS");
        // A new LoginActivity is built instead of reading an open screen, so its button text comes
        // from its own startup under the forced en-US qualifiers.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", ((Button) login.findViewById(R.id.btn_login)).getText().toString());
    }
}
