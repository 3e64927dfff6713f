/*
 * Calls the WebService singleton directly, with no activity, to check three SOAP calls: the
 * greeting, the lookup of an org code's host and provider login. StandIn.reset runs once for the
 * class.
 */
package com.alritix.providerdatainterface.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alritix.cdocprovider.StandIn;
import com.alritix.providerdatainterface.moudle.ProviderInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SOAP client as the app calls it, over HTTPS to the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    @BeforeClass
    public static void server() {
        StandIn.reset();
    }

    @Test
    public void helloWorldAnswersHelloWorld() {
        assertEquals("Hello World", WebService.getInstance().HelloWorld());
    }

    @Test
    public void orgCodeResolvesToItsHostAndAnUnknownOneToEmpty() {
        // The expected host is read from the cdoc.server system property; an unknown org code
        // gives an empty string, not null.
        assertEquals(System.getProperty("cdoc.server"), WebService.getInstance().retrieveURLfromOrgCode("DEMO"));
        assertEquals("", WebService.getInstance().retrieveURLfromOrgCode("NOSUCHORG"));
    }

    @Test
    public void loginReturnsTheProviderOrTheFailureValue() {
        ProviderInfo provider = WebService.getInstance().verifyProviderLogin("DEMO", "drmorgan", "Demo#2024");
        // A successful login reports 1 and fills the provider fields; isSupport comes back as the
        // string "false".
        assertEquals(1, provider.getVerifyProviderLogin_V3Result());
        assertEquals("P100", provider.getProviderCode());
        assertEquals("Alex", provider.getFirstName());
        assertEquals("Morgan", provider.getLastName());
        assertEquals("false", provider.getIsSupport());

        ProviderInfo wrong = WebService.getInstance().verifyProviderLogin("DEMO", "drmorgan", "wrong");
        // A wrong password still returns a ProviderInfo, with -1 as the result and no provider
        // code.
        assertEquals(-1, wrong.getVerifyProviderLogin_V3Result());
        assertNull(wrong.getProviderCode());
    }
}
