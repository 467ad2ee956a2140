/*
 * Opens a community's events screen by tapping the events entry on the community page. For group
 * 10 it checks the toolbar title and the loaded events, and for group 99, which has no events, it
 * checks that the empty view is shown.
 */
package com.vk.profile.ui.community;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.lists.RecyclerPaginatedView;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityEventsFragmentTest {
    private ApiServer server;
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes a positive group id and negates it, because the community opener expects the negative
     * owner id.
     */
    private FragmentWrapperActivity open(int groupId) throws Exception {
        return Openers.tap(Openers.community(-groupId), R.id.community_events);
    }

    @Test
    public void communityPageOpensItsEventsOrTheEmptyView() throws Exception {
        FragmentWrapperActivity activity = open(10);
        RecyclerPaginatedView paginated = activity.findViewById(R.id.recycler);
        RecyclerView list = paginated.getRecyclerView();
        // Group 10 has two events on the server, and the test waits for both to reach the adapter.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(ctx.getString(R.string.events), ((Toolbar) activity.findViewById(R.id.my_toolbar)).getTitle().toString());
        // The list is measured and laid out so getChildAt returns a bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Night Radio live", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        RecyclerPaginatedView none = open(99).findViewById(R.id.recycler);
        // With no events, the list is expected to end in its empty state rather than an error.
        LocalApi.waitFor(() -> none.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals(0, none.getRecyclerView().getAdapter().getItemCount());
    }
}
