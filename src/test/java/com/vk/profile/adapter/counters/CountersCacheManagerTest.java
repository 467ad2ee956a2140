/*
 * Tests loading of the "articles" counter preview through CountersCacheManager against a local API
 * server that is started before and stopped after each test. The server gives user 1 a 100px photo
 * and two articles. Each test builds a profile carrying only a uid and subscribes to the loader's
 * observable. Emitted values, any error and a "done" marker all go into one list, so a single
 * assertion can check the whole sequence.
 */
package com.vk.profile.adapter.counters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsaza.lite.api.ExtendedUserProfile;
import com.vk.dto.user.UserProfile;

import java.util.ArrayList;
import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountersCacheManagerTest {
    private ApiServer server;
    /**
     * JUnit makes a fresh test instance per test method, so each test gets its own manager.
     */
    private final CountersCacheManager manager = new CountersCacheManager();

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        // The test expects this URL to come back as the style's title, with the article title as
        // its subtitle.
        server.find("users", "id", 1).put("photo_100", "http://127.0.0.1/u1.jpg");
        server.table("articles").put(new JSONObject().put("id", 901).put("owner_id", 1).put("title", "Older"));
        // Both articles belong to owner 1; the test expects the second one, id 902, to be picked
        // as the newest.
        server.table("articles").put(new JSONObject().put("id", 902).put("owner_id", 1).put("title", "Winter notes"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ExtendedUserProfile profile(int uid) {
        ExtendedUserProfile p = new ExtendedUserProfile();
        p.profile = new UserProfile();
        p.profile.uid = uid;
        return p;
    }

    /**
     * Values from onNext, the Throwable from onError and the string "done" from onComplete all
     * land in the same list in arrival order. The wait ends as soon as any event arrives, so later
     * events may not be in the list yet when it returns.
     */
    private <T> List<Object> load(ExtendedUserProfile p, String id) throws Exception {
        List<Object> got = new ArrayList<>();
        manager.<T>loadCounters(p, id).subscribe(got::add, got::add, () -> got.add("done"));
        LocalApi.waitFor(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void articlesShowTheNewestArticleOverTheOwnerPhoto() throws Exception {
        List<Object> got = load(profile(1), "articles");
        // The first collected item must be the style; if the loader had failed, this cast would
        // throw on the recorded Throwable instead.
        CountersCacheManager.CounterStyle style = (CountersCacheManager.CounterStyle) got.get(0);
        assertEquals("Winter notes", style.getSubtitle());
        assertEquals("http://127.0.0.1/u1.jpg", style.getTitle());
        assertTrue(style.getPostprocessor() != null);
    }

    @Test
    public void noArticlesGiveNoPreviewAndNoError() throws Exception {
        // User 2 owns no articles, so the loader completes without emitting and the list holds
        // only the completion marker; an emitted item or an error would change this string.
        assertEquals("[done]", load(profile(2), "articles").toString());
    }

    @Test
    public void unknownCounterHasNoLoader() throws Exception {
        // An unknown counter id gives null instead of an observable, so callers must check before
        // subscribing.
        assertNull(manager.loadCounters(profile(1), "nothing"));
    }
}
