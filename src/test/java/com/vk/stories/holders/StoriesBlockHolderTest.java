/*
 * Builds a horizontal stories strip holder in list mode with circle items and feeds it containers
 * fetched from the local server. The test then checks the adapter's count and stable ids with the
 * filter on and off, which story holder is found after a real layout, and that an empty list hides
 * the strip.
 */
package com.vk.stories.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.api.stories.StoriesGet;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.stories.StoriesController;

import java.util.ArrayList;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoriesBlockHolderTest {
    /**
     * Local API server that answers the synchronous stories request for each test.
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

    @Test
    public void stripShowsOwnHeaderAndItemsAfterIt() throws Exception {
        // executeSync blocks until the local server answers, so the feed is complete before the
        // holder is built.
        ArrayList<StoriesContainer> feed = new StoriesGet(0, false, null).executeSync().containers;
        StoriesBlockHolder holder = StoriesBlockHolder.Companion.create(new FrameLayout(RuntimeEnvironment.getApplication()),
                StoriesController.SourceType.LIST, new StoryInfoHolder(StoryInfoHolder.ViewType.CIRCLE), null);
        RecyclerView list = (RecyclerView) holder.itemView;
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        holder.setFilterEnabled(true);
        holder.showStories(feed);
        assertEquals(View.VISIBLE, list.getVisibility());
        // With the filter on, an extra item comes first and the containers follow it. For example,
        // 3 containers give 4 items, with the first at position 1 and the last at position 3.
        assertEquals(feed.size() + 1, adapter.getItemCount());
        assertEquals(feed.get(0).getStableId(), adapter.getItemId(1));
        assertEquals(feed.get(feed.size() - 1).getStableId(), adapter.getItemId(feed.size()));

        // A RecyclerView has no child views until it is measured and laid out; 2000 by 200 px
        // gives it room to bind the first items so a visible holder can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        StoriesItemHolder first = holder.findVisibleStoryHolder();
        // The first visible story holder is bound to the first container, not to the leading item.
        assertEquals(feed.get(0), first.item);

        // Turning the filter off and refreshing drops the leading item, leaving exactly one item
        // per container.
        holder.setFilterEnabled(false);
        holder.updateAdapterFilter(feed);
        assertEquals(feed.size(), adapter.getItemCount());
        // A second identical refresh must not change the count.
        holder.updateAdapterFilter(feed);
        assertEquals(feed.size(), adapter.getItemCount());

        // An empty list makes the strip GONE rather than leaving an empty row.
        holder.showStories(new ArrayList<>());
        assertTrue(list.getVisibility() == View.GONE);
    }
}
