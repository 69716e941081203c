package com.selnoza.sys;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.selnoza.ShopTestBase;
import com.selnoza.webservice.service.WSOBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SystemEnvTest extends ShopTestBase {

    /** Later tests in this JVM reach the SOAP side through the static URL: point it back at the server. */
    @After
    public void restoreSoapUrl() {
        SystemEnv.setHost(server.baseUrl() + "/");
    }

    @Test
    public void storedHostFeedsTheSoapUrlWithOrWithoutTrailingSlash() {
        SystemEnv.setHost("http://shop.example.net:8080/");
        SystemEnv.setWebServiceURL();
        assertEquals("http://shop.example.net:8080/MobileService.asmx", WSOBase.WEBSERVICEURL);

        SystemEnv.setHost("http://shop.example.net/api");
        SystemEnv.setWebServiceURL();
        assertEquals("http://shop.example.net/api/MobileService.asmx", WSOBase.WEBSERVICEURL);
        // kept in the app's settings, where the next start reads it
        assertEquals("http://shop.example.net/api", PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("SERVER_ADDRESS", null));
        assertEquals("http://shop.example.net/api", SystemEnv.getHost());
    }
}
