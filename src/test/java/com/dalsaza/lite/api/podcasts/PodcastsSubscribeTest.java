/*
 * Sends PodcastsSubscribe to a local server started for user 1 and checks both callback paths.
 * send clears results, then executes the request with a callback that stores either the Boolean
 * result or the error. It waits until one arrives, so each call sees only its own outcome.
 * Following adds a subscription row and unfollowing removes it. An unknown owner gives error code
 * 100, and cleared account preferences give code 5.
 */
package com.dalsaza.lite.api.podcasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalsaza.lite.api.SimpleCallback;
import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.core.preference.Preference;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PodcastsSubscribeTest {
    private ApiServer server;
    /**
     * Holds the single outcome of the latest send; it is a final list so the anonymous callback
     * can add to it.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object send(int ownerId, boolean follow) throws InterruptedException {
        results.clear();
        new PodcastsSubscribe(ownerId, follow).withCallback(new SimpleCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                results.add(result);
            }

            @Override
            public void onError(VKApiExecutionException error) {
                results.add(error);
            }
        }).execute();
        // The callback may run after execute returns, so the outcome is polled for.
        LocalApi.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void followThenUnfollow() throws Exception {
        assertEquals(Boolean.TRUE, send(-10, true));
        assertEquals(1, server.find("podcast_subscriptions", "owner_id", -10).getInt("user_id"));
        assertEquals(Boolean.TRUE, send(-10, false));
        assertNull(server.find("podcast_subscriptions", "owner_id", -10));
    }

    @Test
    public void errorsReachOnError() throws Exception {
        assertEquals(100, ((VKApiExecutionException) send(-999, true)).getCode());
        // After the account preferences are cleared, the same follow request that succeeded fails
        // with code 5 and a message.
        Preference.getPrefs(VKAccountManager.PREFS).edit().clear().commit();
        VKApiExecutionException e = (VKApiExecutionException) send(-10, true);
        assertEquals(5, e.getCode());
        assertNotNull(e.getErrorMsg());
    }
}
