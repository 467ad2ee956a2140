/*
 * Robolectric tests for the post comment screen, run against a local API server, covering comment
 * order, reply paging and opening a comment's thread. The server is started before each test and
 * stopped after it. open builds a FragmentWrapperActivity from an intent, takes the fragment in
 * android.R.id.content and waits until it reports a positive total, so rows are read only after
 * the first page has loaded. find returns the first RecyclerView in the view tree. Each list is
 * measured and laid out at 1000x1000 before getChildAt is used, so its rows are bound views.
 */
package com.vk.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.dto.photo.Photo;
import com.vk.wall.post.DiscoverPostViewFragment;
import com.vk.wall.post.PostViewFragment;
import com.vk.wall.thread.CommentThreadFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PostViewFragmentTest {
    /**
     * Each test reads expected rows through this server with find and table, so assertions follow
     * the server's data rather than copied literals.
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

    private static PostViewFragment open(Intent intent) throws Exception {
        // The cast means every screen opened through this helper, the thread screen included, must
        // have a PostViewFragment in android.R.id.content.
        ActivityController<FragmentWrapperActivity> c = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup();
        PostViewFragment f = (PostViewFragment) c.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // waitFor polls the condition, so the fragment is returned only once its first load has
        // set a positive total.
        LocalApi.waitFor(() -> f.getTotal() > 0);
        return f;
    }

    @Test
    public void commentsPageByModeAndAThreadOpensFromItsComment() throws Exception {
        // The host is built but never set up. It only serves as the context for createIntent and
        // supplies the application whose shadow records started activities.
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).get();
        Intent wall = new PostViewFragment.Builder(1, 5).createIntent(host);
        PostViewFragment post = open(wall);
        assertEquals(3, post.getTotal());
        RecyclerView list = find(post.requireView());
        // Without this measure and layout pass the RecyclerView has no children and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView first = (TextView) list.getChildAt(0);
        // startsWith is used because the row begins with comment 31's text and may show more after
        // it. Under the default sort mode comment 31 comes first.
        assertTrue(first.getText().toString().startsWith(server.find("comments", "id", 31).optString("text")));

        first.performClick();
        // The click starts a new activity through the application. Its intent names the fragment
        // class in EXTRA_CLASS, which must be CommentThreadFragment.
        Intent next = Shadows.shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(CommentThreadFragment.class.getName(), next.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        // The thread screen opened from comment 31 reports a total of 1.
        assertEquals(1, open(next).getTotal());

        // any sort mode but 0 shows the newest first; the discover screen is paged like a post
        Intent newest = new PostViewFragment.Builder(DiscoverPostViewFragment.class, 1, 5).setSortMode(1).createIntent(host);
        RecyclerView sorted = find(open(newest).requireView());
        sorted.measure(0, 0);
        sorted.layout(0, 0, 1000, 1000);
        // With sort mode 1 the first row starts with comment 34's text, whereas the default mode
        // put comment 31 first.
        assertTrue(((TextView) sorted.getChildAt(0)).getText().toString().startsWith(server.find("comments", "id", 34).optString("text")));
    }

    @Test
    public void showMoreRowLoadsTheRepliesUnderItsComment() throws Exception {
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).get();
        RecyclerView list = find(open(new PostViewFragment.Builder(1, 5).createIntent(host)).requireView());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 1 is the show-replies row. Its text is the wall_show_replies string formatted with a
        // count of 1.
        TextView more = (TextView) list.getChildAt(1);
        assertEquals(host.getString(com.dalsaza.lite.R.string.wall_show_replies, 1), more.getText().toString());

        more.performClick();
        // Loading the replies grows the adapter to 5 items. The wait is needed because the load
        // completes asynchronously.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // After loading, row 1 holds comment 32's text where the show-more row was, and the row
        // after it shows empty text.
        assertEquals(server.find("comments", "id", 32).optString("text"), ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void aPhotoCommentsRepliesLoadUnderItAndOnItsThreadScreen() throws Exception {
        String[] texts = {"Nice sea", "Cold?", "Thanks", "Agree"};
        // Four photo comments with ids 7781 to 7784 are added to photo 9611. With i = 0 and 1,
        // "Nice sea" and "Cold?" get reply_to 0. With i = 2 and 3, "Thanks" and "Agree" reply to
        // 7781.
        for (int i = 0; i < texts.length; i++) {
            server.table("photo_comments").put(new JSONObject().put("id", 7781 + i).put("owner_id", 1).put("photo_id", 9611)
                    .put("from_id", 2).put("reply_to", i < 2 ? 0 : 7781).put("text", texts[i]));
        }
        // Only id and ownerID are set, and they match the photo_id and owner_id of the rows added
        // above.
        Photo photo = new Photo();
        photo.id = 9611;
        photo.ownerID = 1;
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).get();
        RecyclerView list = find(open(PostViewFragment.Builder.forPhoto(photo).createIntent(host)).requireView());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(host.getApplication()).getNextStartedActivity();
        RecyclerView thread = find(open(next).requireView());
        thread.measure(0, 0);
        thread.layout(0, 0, 1000, 1000);
        // On the thread opened from "Nice sea", row 1 is "Agree", the reply with the higher id.
        assertEquals("Agree", ((TextView) thread.getChildAt(1)).getText().toString());

        // Row 1 of the photo list is the show-more row for the replies to "Nice sea".
        list.getChildAt(1).performClick();
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Thanks", ((TextView) list.getChildAt(1)).getText().toString());
        // The loaded replies sit under "Nice sea", starting with "Thanks" at row 1, which pushes
        // the other top-level comment "Cold?" down to row 4.
        assertEquals("Cold?", ((TextView) list.getChildAt(4)).getText().toString());
    }

    /**
     * Depth-first, pre-order search that returns the first RecyclerView found, or null if there is
     * none. Callers use the result without a null check.
     */
    private static RecyclerView find(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = find(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
