/*
 * Drives StoryArchivePresenter through a stub contract that keeps the data set and pagination
 * helper the presenter creates, so the test can start a load and read the items. The loaded list
 * is a header and three stories on two days; removal events must move the day label, and must stop
 * reaching the list after onDestroyView.
 */
package com.vk.stories.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vk.common.items.RecyclerItem;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.lists.ListDataSet;
import com.vk.lists.PaginationHelper;
import com.vk.stories.StoriesController;
import com.vk.stories.archive.items.StoryArchiveHeaderItem;
import com.vk.stories.archive.items.StoryArchiveItem;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StoryArchivePresenterTest {
    private ApiServer server;
    /**
     * Filled in by the stub's createPagination, so it only holds a value after presenter.setUp has
     * run.
     */
    private ListDataSet<RecyclerItem> items;
    private PaginationHelper helper;
    /**
     * Set by the stub whenever the presenter reports whether it has items.
     */
    private Boolean hasItems;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storiesAreGroupedByDayAndDeletedOnes() throws Exception {
        StoryArchivePresenter presenter = new StoryArchivePresenter(new StoryArchiveContract1() {
            @Override
            public void setHasItems(boolean has) {
                hasItems = has;
            }

            @Override
            public PaginationHelper createPagination(ListDataSet<RecyclerItem> dataSet, PaginationHelper.Builder builder) {
                items = dataSet;
                // The built helper is both kept and returned, so reload below drives the
                // presenter's own pagination.
                return helper = builder.build();
            }
        });
        // setUp must come first: it creates the helper that reload is called on.
        presenter.setUp();
        helper.reload();
        LocalApi.waitFor(() -> items.size() == 4);
        assertTrue(hasItems);
        assertTrue(items.getItemAt(0) instanceof StoryArchiveHeaderItem);
        StoryArchiveItem newest = (StoryArchiveItem) items.getItemAt(1);
        StoryArchiveItem second = (StoryArchiveItem) items.getItemAt(2);
        assertEquals(23, newest.getStory().id);
        assertEquals("17", newest.getDayOfMonth());
        assertEquals("nov", newest.getMonth());
        // Items 1 and 2 are each the first story of their day and item 3 is not, which with the
        // two containers below gives one story on the newer day and two on the older.
        assertTrue(newest.isFirst() && second.isFirst() && !((StoryArchiveItem) items.getItemAt(3)).isFirst());
        assertEquals(2, presenter.getContainers().size());
        assertEquals(2, presenter.getContainers().get(1).getStoryEntries().size());

        // the day's first story goes: the next one of that day takes its label
        StoriesController.getNotificationCenter().fire(108, second.getStory());
        assertEquals(3, items.size());
        assertTrue(((StoryArchiveItem) items.getItemAt(2)).isFirst());
        // After onDestroyView the presenter no longer reacts: removing the newest story leaves the
        // list at three.
        presenter.onDestroyView();
        StoryEntry gone = newest.getStory();
        StoriesController.getNotificationCenter().fire(108, gone);
        assertEquals(3, items.size());
    }
}
