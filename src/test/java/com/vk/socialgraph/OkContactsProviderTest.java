/*
 * Checks that OKContactsProvider, driven by a PaginationHelper attached to a
 * RecyclerPaginatedView, fills a FriendsAdapter. The expected result is an OK header followed by
 * the friends the local API server knows as app users. The OK uid and friend ids are seeded into
 * the ok_sdk preferences before the provider is built.
 */
package com.vk.socialgraph;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vk.core.util.AppContextHolder;
import com.vk.lists.PaginationHelper;
import com.vk.lists.PaginationHelperExt;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.socialgraph.list.FriendsAdapter;
import com.vk.socialgraph.list.Item;
import com.vk.socialgraph.list.dataprovider.OKContactsProvider;

import kotlin.Unit;
import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkContactsProviderTest {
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
    public void okFriendsWhoUseTheAppAreListedUnderTheOkHeader() throws Exception {
        // Of the two friend ids, only one is expected to come back as a user. The adapter should
        // therefore end with the header and one profile with uid 2.
        AppContextHolder.context.getSharedPreferences("ok_sdk", 0).edit().putString("uid", "5001").putString("friends", "5002,7777").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FriendsAdapter adapter = new FriendsAdapter();
        RecyclerPaginatedView view = new RecyclerPaginatedView(activity);
        view.setAdapter(adapter);
        // The callback given to the provider does nothing and returns Unit.INSTANCE, as a Kotlin
        // function type needs.
        PaginationHelperExt.buildAndAttach(PaginationHelper.createWithStartFrom(new OKContactsProvider(adapter, d -> Unit.INSTANCE)), view);

        // Items arrive asynchronously from the server, so the count is polled before the items are
        // read.
        LocalApi.waitFor(() -> adapter.getItemCount() == 2);
        assertEquals(new Item.Header(SocialGraphUtils.ServiceType.OK), adapter.getItemAt(0));
        assertEquals(2, ((Item.User) adapter.getItemAt(1)).getProfile().uid);
    }
}
