/*
 * Starts a local API server for user 1, taps the videos entry on community -10's page and checks
 * that the catalog that opens lists that community's two videos, newest first.
 */
package com.vk.profile.ui.g;

import static org.junit.Assert.assertEquals;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityVideoCatalogFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server, and tearDown stops it after the test.
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void communityPageOpensItsVideosNewestFirst() throws Exception {
        FragmentWrapperActivity activity = Openers.tap(Openers.community(-10), R.id.community_videos);
        CommunityVideoCatalogFragment f = (CommunityVideoCatalogFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Items load asynchronously from the server, so the test polls until both arrive before
        // reading titles; reading earlier could see an empty adapter.
        LocalApi.waitFor(() -> f.getAdapter().getItemCount() == 2);
        assertEquals("Live session", f.getAdapter().getItemAt(0).title);
        assertEquals("Studio tour", f.getAdapter().getItemAt(1).title);
    }
}
