/*
 * Checks that a place sticker on a story opens the place's news screen, but only when the tap
 * lands inside the sticker's clickable polygon. The test gives the app a GPS fix and adds a
 * diamond-shaped place sticker to a story stored on the local API server. It opens that story in
 * the viewer and taps twice. The intent started by the hit is then used to build the geo news
 * screen, whose toolbar, header distance and pagination state are checked.
 */
package com.vk.stories.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.stories.view.StoryView;
import com.vk.stories.view.StoryViewActionsTest;
import com.vk.stories.geo.items.GeoNewsPlaceItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class GeoNewsFragmentTest {
    /**
     * Local API server started before each test and stopped after it; the test patches rows of its
     * stories table directly before opening the viewer.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends an ACTION_DOWN and an ACTION_UP 50 ms later at the same point, then idles the main
     * looper so that any click handling the view posts has run before the caller asserts.
     */
    private static void tap(StoryView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeStickerTapInTheViewerOpensPlaceNews() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Location permission, an enabled GPS provider and a simulated fix give the screen a
        // current position; the distance string asserted at the end is checked with this fix in
        // place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.935);
        here.setLongitude(30.30);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        // The diamond's corners are top (100,40), right (200,140), bottom (100,240) and left
        // (0,140), so its bounding box is 0..200 by 40..240. A point is inside when |x-100|/100 +
        // |y-140|/100 <= 1: (20,60) gives 0.8+0.8 = 1.6, outside, while (150,150) gives 0.5+0.1 =
        // 0.6, inside.
        JSONArray diamond = new JSONArray("[{x: 100, y: 40}, {x: 200, y: 140}, {x: 100, y: 240}, {x: 0, y: 140}]");
        // Gives story 39101 a clickable place sticker for place 302 with the diamond as its
        // clickable area.
        server.find("stories", "id", 39101).put("clickable_stickers", new JSONArray().put(new JSONObject()
                .put("type", "place").put("place_id", 302).put("clickable_area", diamond)));
        StoryView story = StoryViewActionsTest.open("-391_39101");
        Activity viewer = (Activity) story.getContext();
        tap(story, 20, 60); // inside the sticker's bounds, outside its diamond
        // A tap inside the box but outside the polygon must start nothing.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        tap(story, 150, 150);
        // The hit inside the diamond starts an activity, and its intent is captured here to open
        // the place screen.
        Intent intent = shadowOf(viewer).getNextStartedActivity();

        // Builds the wrapper activity from the captured intent; its fragment is looked up in the
        // content container.
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        GeoNewsFragment f = (GeoNewsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // the place row, the stories block, two posts of a header and a text row each
        LocalApi.waitFor(() -> f.getRecyclerView().getAdapter().getItemCount() == 6);
        assertEquals("Central Park", f.getToolbar().getTitle().toString());
        assertEquals("Park Ave", f.getToolbar().getSubtitle().toString());
        // The first header item is the place row; its distance text is formatted in metres.
        assertEquals("556 m", ((GeoNewsPlaceItem) f.getPresenter().getHeaderItems().getItemAt(0)).getDistance());
        // After the first load, pagination reports no further page.
        assertEquals(false, ((GeoNewsPresenter) f.getPresenter()).getPaginationHelper().hasMore());
    }
}
