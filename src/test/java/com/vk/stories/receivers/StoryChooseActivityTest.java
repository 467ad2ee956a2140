/*
 * Tests the story sending chooser end to end and its receiver loader on its own. The first test
 * builds a story page for a user's story and presses share. It opens the chooser from the started
 * intent, switches the author to a community, picks a dialog and sends. It then checks the message
 * stored on the local server and the peer ids in the activity's result. The second test asks the
 * loader directly for a search page and checks that it carries receivers but no groups.
 */
package com.vk.stories.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.dto.stories.model.StoryOwner;
import com.vk.dto.user.UserProfile;
import com.vk.im.engine.ImEngineKt;
import com.vk.stories.StoriesController;
import com.vk.stories.StoryChooseActivity;
import com.vk.stories.a1.AuthorItem;
import com.vk.stories.a1.StoryAuthorsAdapter;
import com.vk.stories.targets.StoryReceiverTarget;
import com.vk.stories.util.StoryChooseActivityLoader;
import com.vk.stories.view.StoryViewBuilder;

import java.util.ArrayList;
import java.util.Collections;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryChooseActivityTest {
    /**
     * Local API server holding the dialogs, communities and sent messages the chooser reads and
     * writes.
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
     * Measures and lays out the list before each lookup so that views for the current adapter
     * contents are attached. getChildAt counts attached views, which equal adapter positions here
     * because the list is never scrolled.
     */
    private static View child(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(position);
    }

    @Test
    public void viewerSendsTheStoryToTheChosenDialogAsTheCommunity() throws Exception {
        // A plain activity hosts the story page so that the intent started by the share button can
        // be read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfile boris = new UserProfile();
        boris.uid = 2;
        boris.firstName = "Boris";
        StoryEntry entry = new StoryEntry();
        // Owner 2 and story 9851 make up the attachment string "story2_9851" checked after
        // sending.
        entry.ownerId = 2;
        entry.id = 9851;
        View page = (View) new StoryViewBuilder(host, new StoriesContainer(new StoryOwner(boris), new ArrayList<>(Collections.singletonList(entry))))
                .setSourceType(StoriesController.SourceType.LIST).build();
        page.findViewById(R.id.story_share).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        StoryChooseActivity activity = Robolectric.buildActivity(StoryChooseActivity.class, intent).setup().get();
        RecyclerView list = activity.<com.vk.lists.RecyclerPaginatedView>findViewById(R.id.list).getRecyclerView();
        // Waits until the first row is the authors strip and that strip offers more than one
        // author, so a community is available to pick.
        LocalApi.waitFor(() -> child(list, 0) instanceof RecyclerView && ((RecyclerView) child(list, 0)).getAdapter().getItemCount() > 1);
        // the signed-in user is the author: the authors strip and the own block, no dialogs
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView authors = (RecyclerView) child(list, 0);
        // The author at index 1 is a community; its group id is kept to check the sender of the
        // message.
        int group = ((AuthorItem) ((StoryAuthorsAdapter) authors.getAdapter()).getItemAt(1)).getGroupId();
        // Picking the community author changes the chooser's contents; idling the main looper lets
        // the posted update finish before counting rows.
        child(authors, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a community is the author: recent dialogs, newest first; the hint (Boris) is among them already
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Book club", ((TextView) child(list, 2)).getText().toString());
        assertEquals("Boris Lund", ((TextView) child(list, 3)).getText().toString());
        // Selecting the "Book club" dialog raises the send counter to 1.
        child(list, 2).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_counter)).getText().toString());

        // Sending finishes the activity once the request completes, so finishing is the signal to
        // read the server.
        activity.findViewById(R.id.fl_send).performClick();
        LocalApi.waitFor(activity::isFinishing);
        JSONObject sent = server.find("messages", "peer_id", 2000000001);
        // from_id is the negated group id, so the message went out as the community and not as the
        // user.
        assertEquals(-group, sent.getInt("from_id"));
        assertEquals("story2_9851", sent.getString("attachment"));
        // The result intent lists the chosen peer ids, with the selected dialog first.
        assertEquals(2000000001, shadowOf(activity).getResultIntent().getIntArrayExtra(StoryChooseActivity.EXTRA_PEER_IDS)[0]);
    }

    @Test
    public void laterPagesOfTheSearchLoadWithoutGroups() {
        // The loader gets the IM engine and a supplier of an empty set.
        StoryChooseActivityLoader loader = new StoryChooseActivityLoader(ImEngineKt.getImEngine(), Collections::emptySet);
        // blockingFirst waits for the first target the loader's observable emits for query "b".
        StoryReceiverTarget page = loader.loadReceiverTargets(1, null, "b", 1).blockingFirst();
        // A receiver's toString gives its display name, here the user matching "b".
        assertEquals("Boris Lund", page.getReceivers().get(0).toString());
        assertEquals(0, page.getGroups().size());
    }
}
