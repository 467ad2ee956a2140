/*
 * Checks that a proxy address stored through NetworkProxyPreferences is read back by
 * ProxyAddressProvider and used for API calls. The local server's host and port become the proxy,
 * and the API host is set to one that cannot resolve. The episode request still returns data, so
 * it can only have gone through the proxy.
 */
package com.dalsaza.lite;

import static org.junit.Assert.assertEquals;

import com.dalsaza.lite.api.podcasts.PodcastsGetEpoisodeList;
import com.vk.api.base.ApiRequest;
import com.vk.core.preference.Preference;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkProxyPreferencesTest {
    private ApiServer server;

    @After
    public void tearDown() throws Exception {
        // Resets the proxy to empty before the server stops, and join waits for that write to
        // finish.
        new NetworkProxyPreferences().setProxy("").join();
        server.stop();
    }

    @Test
    public void callsGoThroughTheStoredProxy() throws Exception {
        server = LocalApi.start(1);
        // The API host is never resolved here: only the proxy (the local server) can answer.
        Preference.getDefault().edit().putString(ApiRequest.URL_PREF, "http://api.invalid/").commit();
        String address = server.url().substring("http://".length(), server.url().length() - 1);
        new NetworkProxyPreferences().setProxy(address).join();
        assertEquals(address, ProxyAddressProvider.instance.getAddress());
        assertEquals(3, new PodcastsGetEpoisodeList(-10, "asc", 0, 5).toObservable().blockingFirst().total);
    }
}
