/*
 * Runs StoryGeoPickView against a local API server from a fixed location and checks its place
 * list: a search row first, then places nearest first, an empty row when the query matches
 * nothing, and the picked place sent to the callback. titleAt lays the list out before each read,
 * since view holders only exist after a layout pass.
 */
package com.vk.stories.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.VKActivity;
import com.vk.core.view.search.RoundedSearchView;
import com.vk.dto.geo.GeoLocation;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.stories.clickable.l.a.e.StoryGeoPickView;
import com.vk.stories.clickable.models.geo.StoryGeoEmptyItem;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoryGeoPickViewTest {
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
    public void placesComeNearestFirstFollowTheQueryAndArePicked() throws Exception {
        VKActivity activity = Robolectric.buildActivity(VKActivity.class).setup().get();
        // Distances to the places are measured from this point.
        Location here = new Location("test");
        here.setLatitude(59.935);
        here.setLongitude(30.305);
        StoryGeoPickView view = new StoryGeoPickView(activity, here);
        // One-element array so the anonymous callback can store the pick.
        GeoLocation[] picked = new GeoLocation[1];
        view.setCallback(new StoryGeoPickView.PickCallback() {
            @Override
            public void onLocationPicked(GeoLocation geo) {
                picked[0] = geo;
            }

            @Override
            public void onDismiss() {
            }
        });
        // Attaches the view to the activity window before its list is read.
        activity.setContentView(view);
        RecyclerView list = ((RecyclerPaginatedView) view.findViewById(R.id.list)).getRecyclerView();

        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 4); // search row + 3 places
        assertEquals("Harbour Cafe", titleAt(list, 3)); // the farthest comes last

        // The search field lives in the row at position 0.
        RoundedSearchView search = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_view);
        search.setQuery("nowhere");
        // No place matches, so the list shrinks to the search row and one empty item, whose view
        // type is checked.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(new StoryGeoEmptyItem().getViewType(), list.getAdapter().getItemViewType(1));

        search.setQuery("cafe"); // the empty row goes, the two cafes come
        // Two places match, and the nearer one is at position 1.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Riverside Cafe", titleAt(list, 1));
        // Clicking a place row hands its GeoLocation to onLocationPicked.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(301, picked[0].getId());
    }

    private static String titleAt(RecyclerView list, int position) {
        // Runs queued main-looper work so the adapter's latest items are in place before layout.
        ShadowLooper.idleMainLooper();
        // Raw pixel counts passed as measure specs have zero mode bits, so 1080 and 1920 are taken
        // as UNSPECIFIED sizes.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Fails with an assertion rather than a NullPointerException when the row was not laid
        // out.
        assertTrue(list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }
}
