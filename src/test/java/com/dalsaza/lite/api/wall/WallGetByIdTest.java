/*
 * Checks WallGetById against a local server. Ids in owner_post form return one Post for each known
 * post, in request order, with the owner's name filled in. The unknown 1_999 is left out, so three
 * ids give two entries. A response with no items parses to an empty array.
 */
package com.dalsaza.lite.api.wall;

import static org.junit.Assert.assertEquals;

import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.dto.newsfeed.entries.Post;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallGetByIdTest {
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
    public void postsComeWithTheirOwners() {
        NewsEntry[] entries = new WallGetById(new String[]{"-10_6", "1_999", "1_5"}).toObservable().blockingFirst();
        assertEquals(2, entries.length);
        Post group = (Post) entries[0];
        assertEquals(-10, group.getOwnerId());
        assertEquals("Night Radio", group.owner.name);
        Post user = (Post) entries[1];
        assertEquals("First post", user.text);
        assertEquals("Anna Berg", user.owner.name);
    }

    @Test
    public void missingItemsGiveAnEmptyArray() throws Exception {
        assertEquals(0, new WallGetById(new String[0]).a(new JSONObject("{\"response\":{}}")).length);
    }
}
