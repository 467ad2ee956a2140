/*
 * Runs PodcastsGetEpoisodeList against a local server holding three episodes for owner -10, and
 * checks paging and order. The arguments act as owner, sort direction, offset and count. Ascending
 * from offset 1 with count 1 gives the second episode, and descending from 0 with count 2 gives
 * ids 103 then 102.
 */
package com.dalsaza.lite.api.podcasts;

import static org.junit.Assert.assertEquals;

import com.vk.dto.common.data.VKList;
import com.vk.dto.music.MusicTrack;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PodcastsGetEpoisodeListTest {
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
    public void pagesEpisodesInOrder() {
        VKList<MusicTrack> page = new PodcastsGetEpoisodeList(-10, "asc", 1, 1).toObservable().blockingFirst();
        // total counts all episodes, not just the one on this page.
        assertEquals(3, page.total);
        assertEquals(1, page.size());
        assertEquals("Episode 2", page.get(0).title);
        assertEquals(2100, page.get(0).duration);
        assertEquals(-10, page.get(0).ownerId);

        VKList<MusicTrack> newest = new PodcastsGetEpoisodeList(-10, "desc", 0, 2).toObservable().blockingFirst();
        assertEquals(2, newest.size());
        assertEquals(103, newest.get(0).id);
        assertEquals(102, newest.get(1).id);
    }
}
