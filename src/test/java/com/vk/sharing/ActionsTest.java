/*
 * Checks the rules Actions uses to choose share, copy, fave, hide and report for posts, goods,
 * applications, text and stories. setUp stores uid 1 as the current account and registers two
 * owners. Because of that, owner_id or from_id 1 in the JSON refers to the viewer. The post helper
 * parses the JSON and casts the entry it gets back to Post.
 */
package com.vk.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import com.vk.core.preference.Preference;
import com.vk.dto.common.Good;
import com.vk.dto.common.data.ApiApplication;
import com.vk.dto.newsfeed.Owner;
import com.vk.dto.newsfeed.entries.NewsEntryFactory;
import com.vk.dto.newsfeed.entries.Post;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.sharing.action.Actions;
import com.vk.sharing.action.ActionsInfo;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    private final SparseArray<Owner> owners = new SparseArray<>();

    @Before
    public void setUp() throws Exception {
        Preference.getPrefs("account").edit().putInt("uid", 1).commit();
        owners.put(1, Owner.c(new JSONObject().put("id", 1).put("first_name", "Anna")));
        owners.put(2, Owner.c(new JSONObject().put("id", 2).put("first_name", "Boris")));
    }

    private Post post(String json) throws Exception {
        return (Post) NewsEntryFactory.a("post", new JSONObject(json), owners, "feed");
    }

    @Test
    public void postActionsFollowAuthorWallAndFlags() throws Exception {
        // Own post on own wall: share is expected off, while copy, fave and hide are on.
        ActionsInfo mine = Actions.forPost(post("{\"id\":5,\"owner_id\":1,\"from_id\":1}"));
        assertFalse(mine.isShareable());
        assertTrue(mine.isCopyable() && mine.isFavable() && mine.isHideable());

        // Written by user 2 on user 1's wall and already a favourite: share is expected on, with
        // copy and fave off.
        ActionsInfo onOtherWall = Actions.forPost(post("{\"id\":6,\"owner_id\":1,\"from_id\":2,\"is_favorite\":true}"));
        assertTrue(onOtherWall.isShareable());
        assertFalse(onOtherWall.isCopyable() || onOtherWall.isFavable());

        // With these flags the post is expected to be closed to every action except report.
        ActionsInfo closed = Actions.forPost(post("{\"id\":7,\"owner_id\":2,\"from_id\":2,\"flags\":513}"));
        assertFalse(closed.isShareable() || closed.isCopyable() || closed.isFavable() || closed.isHideable());
        assertTrue(closed.isReportable());
    }

    @Test
    public void otherItemsFollowTheirOwnRules() throws Exception {
        // With this availability value the good is expected to allow no share, copy or fave.
        ActionsInfo soldOut = Actions.forGood(new Good(new JSONObject().put("id", 1).put("owner_id", -10).put("availability", 1), null));
        assertFalse(soldOut.isShareable() || soldOut.isCopyable() || soldOut.isFavable());
        // owner_id 1 matches the account uid, so, as with own posts, share is off and copy is on.
        ActionsInfo ownGood = Actions.forGood(new Good(new JSONObject().put("id", 2).put("owner_id", 1), null));
        assertFalse(ownGood.isShareable());
        assertTrue(ownGood.isCopyable());

        // The boolean constructor argument decides whether the passed text is dropped: true gives
        // an empty string, and false keeps "Play".
        assertEquals("", Actions.forApplication(new ApiApplication(true), "Play").getText());
        assertEquals("Play", Actions.forApplication(new ApiApplication(false), "Play").getText());
        assertFalse(Actions.forText("hi").isFavable());

        StoryEntry story = new StoryEntry();
        // forceFave alone is enough to allow fave, while share stays off for the story.
        story.forceFave = true;
        assertTrue(Actions.forStoryEntry(story).isFavable());
        assertFalse(Actions.forStoryEntry(story).isShareable());
    }
}
