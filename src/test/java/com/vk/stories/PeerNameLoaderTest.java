/*
 * Checks PeerNameLoader against a local API server. A user id and a chat peer id each emit one
 * name, and a negative id emits nothing.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeerNameLoaderTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userAndChatNamesComeFromTheirSources() throws Exception {
        List<String> names = new ArrayList<>();
        // Emission is asynchronous, so each call is followed by a wait on the list size before the
        // next call. That also fixes the order of the two names.
        PeerNameLoader.invoke(2).subscribe(names::add);
        LocalApi.waitFor(() -> names.size() == 1);
        PeerNameLoader.invoke(2000000001).subscribe(names::add);
        LocalApi.waitFor(() -> names.size() == 2);
        assertEquals("Boris Lund", names.get(0));
        assertEquals("Book club", names.get(1));
        // No wait follows, so this only shows that nothing was emitted synchronously for -10.
        PeerNameLoader.invoke(-10).subscribe(names::add);
        assertTrue(names.size() == 2);
    }
}
