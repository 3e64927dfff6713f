/*
 * Checks where WelcomeActivity leads once its server and version checks have answered and its wait
 * has run. With nothing kept it opens LoginActivity. After StandIn.loggedIn() it opens
 * FragmentMainActivity carrying the "orgCode" and "providerCode" extras. splashOpens advances the
 * main looper's clock inside its polling, because the splash's delay only passes when the test
 * moves that clock. The last test stops the splash during its wait and moves past it to show that
 * no screen opens.
 */
package com.alritix.cdocprovider.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.main.FragmentMainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The splash: its server and version checks, then the login or, for a kept login, the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void server() {
        StandIn.reset();
    }

    @Test
    public void aLoggedOutStartReachesTheLogin() {
        assertEquals(LoginActivity.class.getName(), splashOpens().getComponent().getClassName());
    }

    @Test
    public void aLoggedInStartReachesTheMainScreen() {
        // The kept login must exist before the splash is built, since the splash reads it during
        // its start-up checks.
        StandIn.loggedIn();
        Intent main = splashOpens();
        assertEquals(FragmentMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("DEMO", main.getStringExtra("orgCode"));
        assertEquals("P100", main.getStringExtra("providerCode"));
    }

    @Test
    public void leavingTheSplashDuringItsWaitOpensNothing() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The version check runs first; its answer starts the wait.
        StandIn.answerQueuedRequests();
        // Pausing and stopping here happens before the 2.5 s wait can end.
        splash.pause().stop();
        // Three seconds is longer than the 2.5 s wait, so any open still pending would have fired
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** Runs the splash, its checks and its 2.5 s wait, until it opens the next screen. */
    private static Intent splashOpens() {
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        StandIn.await("the splash's next screen", () -> {
            // Each poll moves the clock 500 ms, so once the checks have answered the 2.5 s wait
            // passes after about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return splash.peekNextStartedActivity() != null;
        });
        return splash.getNextStartedActivity();
    }
}
