/*
 * Checks small story models and shared singletons without a UI: the preview-event cache's dedupe
 * and save/load round trip, privacy keys that depend on a feature toggle, hashtag result parsing
 * and load-context names. The cache and FeatureManager are reached through INSTANCE, so whatever
 * one test leaves in them is still there for any later test in the same run.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vk.stories.clickable.models.StoryHashtagSearchResult;
import com.vk.toggle.FeatureManager;
import com.vk.toggle.Features;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StoriesModelsTest {

    @Test
    public void previewEventsAreDedupedAndSurviveSaveAndLoad() {
        StoriesPreviewEventsCache cache = StoriesPreviewEventsCache.INSTANCE;
        // Records t0 through t100, 101 distinct ids, and expects each one to be accepted as new.
        for (int i = 0; i < 101; i++) {
            assertTrue(cache.recordEvent("t" + i));
        }
        assertFalse(cache.recordEvent("t100"));
        // Saved after t0 was evicted, so the stored list lacks t0 but still holds t50.
        cache.saveEvents();
        assertTrue(cache.recordEvent("t0")); // t0 was dropped as the oldest of 101
        cache.loadEvents();
        // Runs tasks queued on the main looper so the load has taken effect before the checks
        // below.
        ShadowLooper.idleMainLooper();
        // loading replaces the list with the saved one: t0 is new again, t50 is still known
        assertTrue(cache.recordEvent("t0"));
        assertFalse(cache.recordEvent("t50"));
    }

    @Test
    public void privacyKeysFollowOwnerRepliesAndQuestionToggle() throws Exception {
        Features.Type type = Features.Type.FEATURE_STORY_QUESTION;
        // Turns the question toggle off under sync version 1; the toggle map is copied into a
        // HashMap rather than passed as the immutable singleton map.
        FeatureManager.INSTANCE.sync(1, new HashMap<>(Collections.singletonMap(type.getKey(), new JSONObject("{\"enabled\":false}"))), new HashMap<>());
        StoryPrivacySettingsController controller = new StoryPrivacySettingsController();
        // The returned collection is turned into a list so the keys are compared in order. With
        // both flags false only the two story keys come back; with both true and the toggle off,
        // lives is added but neither stories_questions nor lives_replies.
        assertEquals(Arrays.asList("stories", "stories_replies"), Arrays.asList(controller.getPrivacySettings(false, false).toArray()));
        assertEquals(Arrays.asList("stories", "stories_replies", "lives"), Arrays.asList(controller.getPrivacySettings(true, true).toArray()));
        // Same controller after the toggle is switched on under version 2: the question key now
        // appears, so the controller reads the toggle on each call rather than once when it is
        // built.
        FeatureManager.INSTANCE.sync(2, new HashMap<>(Collections.singletonMap(type.getKey(), new JSONObject("{\"enabled\":true}"))), new HashMap<>());
        assertEquals(Arrays.asList("stories", "stories_replies", "stories_questions", "lives", "lives_replies"),
                Arrays.asList(controller.getPrivacySettings(false, true).toArray()));
    }

    @Test
    public void hashtagSearchResultDropsNulls() throws Exception {
        // The null in the middle of the three hashtags is dropped, which leaves #a at index 0 and
        // #b at index 1.
        StoryHashtagSearchResult result = StoryHashtagSearchResult.Companion.parse(new JSONObject("{\"hashtags\":[\"#a\",null,\"#b\"]}"));
        assertEquals(2, result.getList().size());
        assertEquals("#b", result.getList().get(1).getResult());
        // A missing hashtags key yields an empty list, not an error.
        assertEquals(0, StoryHashtagSearchResult.Companion.parse(new JSONObject("{}")).getList().size());
    }

    @Test
    public void loadContextParsesNames() {
        assertEquals(LoadContext.NEW, LoadContext.Companion.parse("new"));
        // A null name falls back to STORY.
        assertEquals(LoadContext.STORY, LoadContext.Companion.parse(null));
    }
}
