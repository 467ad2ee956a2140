/*
 * Checks StoryViewAskQuestionDataProvider against the local server. The anonymous hint reads back
 * the value last set, a question on story 2_6 is stored in story_questions, and a blank question
 * ends in the error callback. A StoryView over owner 2's first story container backs the provider.
 * Every callback appends to one results list, so each step waits for that list to reach the next
 * size.
 */
package com.vk.stories.view.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vk.api.stories.StoriesAskQuestion;
import com.vk.api.stories.StoriesGet;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.stories.StoriesController;
import com.vk.stories.view.StorySettings;
import com.vk.stories.view.StoryView;

import java.util.ArrayList;
import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryViewAskQuestionDataProviderTest {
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
    public void questionReachesTheAuthorAndHintIsKept() throws Exception {
        StoriesContainer c = new StoriesGet(2, false, null).executeSync().containers.get(0);
        StoryView view = new StoryView(RuntimeEnvironment.getApplication(), false, StoriesController.SourceType.LIST, 0,
                (v, e) -> false, c, null, new StorySettings(), null);
        StoryViewAskQuestionDataProvider provider = new StoryViewAskQuestionDataProvider(view);
        List<Object> results = new ArrayList<>();

        // The hint first loads as false, and after setAnonymousHint(true) the next load gives
        // true.
        provider.loadAnonymousHint(b -> add(results, b));
        LocalApi.waitFor(() -> results.size() == 1);
        assertFalse((Boolean) results.get(0));
        provider.setAnonymousHint(true);
        provider.loadAnonymousHint(b -> add(results, b));
        LocalApi.waitFor(() -> results.size() == 2);
        assertTrue((Boolean) results.get(1));

        // Params give owner 2, story 6, key "k6", the text and a flag. On success the callback
        // receives the new question id, which is used to find the stored row, and its from_id
        // equals the 1 passed to LocalApi.start.
        provider.askQuestion(new StoriesAskQuestion.Params(2, 6, "k6", "Where is it?", true), id -> add(results, id), e -> add(results, e));
        LocalApi.waitFor(() -> results.size() == 3);
        JSONObject q = server.find("story_questions", "id", results.get(2));
        assertEquals("Where is it?", q.getString("question"));
        assertEquals(1, q.getInt("from_id"));

        // A whitespace-only question reaches the error callback with a Throwable.
        provider.askQuestion(new StoriesAskQuestion.Params(2, 6, "k6", " ", false), id -> add(results, id), e -> add(results, e));
        LocalApi.waitFor(() -> results.size() == 4);
        assertTrue(results.get(3) instanceof Throwable);
    }

    /**
     * Kotlin function types used from Java must return Unit, so the helper returns Unit.INSTANCE
     * after adding.
     */
    private static kotlin.Unit add(List<Object> list, Object o) {
        list.add(o);
        return kotlin.Unit.INSTANCE;
    }
}
