/*
 * Drives the login screen under Robolectric against StandIn's provider. Each test starts from a
 * StandIn.reset(), builds a fresh LoginActivity through logIn, fills the organisation, user and
 * password fields and clicks the login button. It then waits for either a started activity or a
 * message. An accepted login must start FragmentMainActivity with the "islogin" extra, and it must
 * leave the application logged in with provider code P100. Building that main screen must then set
 * the provider's server status to "1". A refused login must keep the screen open, start nothing
 * and leave the application logged out.
 */
package com.alritix.cdocprovider.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.StandIn;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.main.FragmentMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login screen against the stand-in's provider (org DEMO, drmorgan / Demo#2024).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() {
        // Reset before every test so server state left by an earlier test, such as the provider's
        // online status, cannot satisfy a later wait.
        StandIn.reset();
    }

    @Test
    public void theProviderReachesTheMainScreenAndIsOnline() {
        LoginActivity login = logIn("DEMO", "drmorgan", "Demo#2024");
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still returns it.
        StandIn.await("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(FragmentMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("islogin", false));
        assertTrue(CDocProviderApplication.isLoggedIn());
        assertEquals("P100", CDocProviderApplication.getLogInfo().getProviderCode());

        // The server status is only checked after the main screen is built from the login's own
        // intent, since the login alone is not asserted to set it.
        Robolectric.buildActivity(FragmentMainActivity.class, main).setup();
        StandIn.await("the provider online on the server", () -> StandIn.providerStatus().equals("1"));
    }

    @Test
    public void aRefusedLoginStaysWithItsMessage() {
        // Each case gets its own activity from logIn, so one refusal's message cannot satisfy the
        // next case's wait.
        assertRefused(logIn("DEMO", "drmorgan", "wrong"), R.string.login_wrong_password);
        assertRefused(logIn("NOSUCHORG", "drmorgan", "Demo#2024"), R.string.login_unknown_org);
        // An empty user name with otherwise valid values must be refused with the empty-field
        // message.
        assertRefused(logIn("DEMO", "", "Demo#2024"), R.string.login_empty_field);
    }

    private static LoginActivity logIn(String org, String user, String password) {
        // setup() runs create, start and resume, so the fields and button exist before they are
        // filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_org_code)).setText(org);
        ((EditText) login.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static void assertRefused(LoginActivity login, int message) {
        TextView text = login.findViewById(R.id.txt_login_message);
        // The test waits for a non-empty message before comparing, because the answer is not
        // assumed to be there right after the click.
        StandIn.await("the login's message", () -> text.length() > 0);
        assertEquals(login.getString(message), text.getText().toString());
        assertFalse(login.isFinishing());
        // A null next activity means the refused login opened no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(CDocProviderApplication.isLoggedIn());
    }
}
