/*
 * Tests the story page's actions against the local API server. These cover a like that is rolled
 * back when the server refuses it, an anonymous question to the author, an ad that requests only
 * its show pixel, an ad pixel of unknown type, and a mini-app sticker whose second tap reports an
 * error. The open helper is also used by the photo, place and reply tests to bring up the viewer
 * on one story.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.sun.net.httpserver.HttpServer;
import com.vk.stories.LoadContext;
import com.vk.stories.StoriesController;
import com.vk.stories.events.StoryAppUpdateEvent;

import base.helpers.events.RxBus;
import io.reactivex.disposables.Disposable;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The story page's like, question, ad pixel and mini-app sticker actions. */
@RunWith(RobolectricTestRunner.class)
public class StoryViewActionsTest {
    /**
     * Local API server holding the stories, likes and questions these tests read and change.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        // Toasts are reset before each test so that the toast checks only see toasts raised in
        // that test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the viewer on the story (owner_id) as the profile ring does; the page shown. */
    public static StoryView open(String fullId) throws Exception {
        // Uses the ALL_BY_SINGLE_STORY context and reaches the pager through content, then its
        // first child, then that child's first child. It waits for the first page to be added
        // before returning it.
        FragmentWrapperActivity viewer = Robolectric.buildActivity(FragmentWrapperActivity.class, new StoryViewFragment.Builder(
                fullId, LoadContext.ALL_BY_SINGLE_STORY).createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        LocalApi.waitFor(() -> pager.getChildCount() > 0);
        return (StoryView) pager.getChildAt(0);
    }

    @Test
    public void likeButtonLikesAndShowsALikeTakenBack() throws Exception {
        StoryView page = open("2_6");
        View like = page.findViewById(R.id.story_like);
        // The button is selected right away, before the request reaches the server; the server row
        // then gets a likes array whose first value is 1.
        like.performClick();
        assertTrue(like.isSelected());
        LocalApi.waitFor(() -> server.find("stories", "id", 6).has("likes"));
        assertEquals(1, server.find("stories", "id", 6).getJSONArray("likes").getInt(0));

        // refused (a wrong access key): the unlike is taken back
        page.getCurrentStory().accessKey = "wrong";
        like.performClick();
        assertFalse(like.isSelected());
        LocalApi.waitFor(like::isSelected);
    }

    @Test
    public void questionButtonAsksTheAuthor() throws Exception {
        // On this user's story the question button is shown; on the ad story below it is GONE.
        View ask = open("2_6").findViewById(R.id.story_ask);
        assertEquals(View.VISIBLE, ask.getVisibility());
        ask.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = d.findViewById(R.id.story_question_text);
        text.setText("Where is it?");
        ((CheckBox) ((ViewGroup) text.getParent()).getChildAt(1)).setChecked(true);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A toast marks the end of the request, so the stored question can be read after it.
        LocalApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        JSONObject q = server.find("story_questions", "story_id", 6);
        assertEquals("Where is it?", q.getString("question"));
        assertEquals(1, q.getInt("is_anonymous"));
        assertFalse(d.isShowing());
    }

    @Test
    public void shownAdStoryRequestsItsShowPixelOnce() throws Exception {
        // The HTTP handler runs on the server's own thread while the test reads the list, so a
        // thread-safe list is used.
        List<String> hits = new CopyOnWriteArrayList<>();
        // Port 0 picks any free port on loopback; the actual port is read back to build the pixel
        // URLs.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            hits.add(ex.getRequestURI().getPath());
            // A length of -1 sends an empty response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            // Ad story 41 gets two pixels, a show and a click, each on its own path, so any hit
            // can be told apart.
            server.find("stories", "id", 41).put("ads_stat_pixels", new JSONArray().put(new JSONObject().put("type", "show")
                    .put("url", base + "/show")).put(new JSONObject().put("type", "click").put("url", base + "/click")));
            StoryView page = open("7_41");
            assertEquals(View.GONE, page.findViewById(R.id.story_ask).getVisibility());
            // Advances the main looper's clock by one second so that delayed tasks posted when the
            // story appears get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            LocalApi.waitFor(() -> !hits.isEmpty());
            // The extra wait gives any second or click request time to arrive before the list is
            // checked for exactly one "/show".
            Thread.sleep(300);
            assertEquals(Collections.singletonList("/show"), hits);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            http.stop(0);
        }
    }

    @Test
    public void anAdPixelOfAnUnknownTypeLeavesTheStoryShown() throws Exception {
        // Only a pixel of the unrecognized type "impression" is set; the page must still open as
        // an ad story, with the question button hidden.
        server.find("stories", "id", 41).put("ads_stat_pixels", new JSONArray().put(new JSONObject().put("type", "impression")
                .put("url", server.url() + "impression")));
        assertEquals(View.GONE, open("7_41").findViewById(R.id.story_ask).getVisibility());
    }

    @Test
    public void miniAppStickerTapMarksItsNotificationsSeen() throws Exception {
        // Story 5 gets an app sticker for app 77 covering the square 0..200, which contains the
        // helper's tap point (100,100).
        server.find("stories", "id", 5).put("clickable_stickers", new JSONArray().put(new JSONObject().put("type", "app").put("app_id", 77)
                .put("clickable_area", new JSONArray("[{x: 0, y: 0}, {x: 200, y: 0}, {x: 200, y: 200}, {x: 0, y: 200}]"))));
        StoryView page = open("2_5");
        List<Object> events = new ArrayList<>();
        // Keeps only the data of controller events with id 117 from the bus.
        Disposable d = RxBus.instance.events().subscribe(e -> {
            if (e instanceof StoriesController.Event && ((StoriesController.Event) e).id == 117) events.add(((StoriesController.Event) e).data);
        });

        tap(page);
        LocalApi.waitFor(() -> !events.isEmpty());
        // The first tap posts an update for story 5 and app 77 with the flag false.
        assertEquals(new StoryAppUpdateEvent(5, 77, false), events.get(0));
        // nothing left unseen: the error toast, no event
        tap(page);
        LocalApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getContext().getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // After the second tap, the error toast appears and no second event is posted.
        assertEquals(1, events.size());
        // Disposing ends the bus subscription so it does not outlive the test.
        d.dispose();
    }

    /**
     * Taps at the fixed point (100,100) with DOWN, then UP 50 ms later, and idles the main looper
     * so the click handling has run.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
