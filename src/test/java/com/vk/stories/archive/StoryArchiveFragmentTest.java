/*
 * Opens the story archive from the launcher profile and follows a story into the viewer, against a
 * local API server. The archive list is expected to show a hint row and dated rows, four items in
 * all, and tapping the fourth opens a viewer holding only that story. An upload result then makes
 * the archive reload while the already open viewer keeps its single page.
 */
package com.vk.stories.archive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.stories.StoriesController;
import com.vk.stories.view.StoriesViewPager;
import com.vk.stories.view.StoryView;

import java.util.TimeZone;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryArchiveFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Fixes the default time zone so the date and time labels come out the same on any
        // machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownProfileOpensArchiveWhoseStoryOpensItsDayInTheViewer() throws Exception {
        FragmentWrapperActivity archive = Openers.tap(Openers.launcher(), R.id.profile_story_archive);
        RecyclerView list = ((RecyclerPaginatedView) archive.findViewById(R.id.catalog_simple_list_recycler)).getRecyclerView();
        // Waits until the fourth item has a view holder, which needs the list to be loaded and
        // laid out.
        LocalApi.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(archive.getString(R.string.story_archive_hint), ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // The row at position 2 is a TextView with the date and the time on two lines, formatted
        // in UTC.
        assertEquals("14 Nov 2023\n23:13", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        FragmentWrapperActivity viewer = Openers.next(archive);
        // The pager is the first child of the first child of the content view.
        StoriesViewPager pager = (StoriesViewPager) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        LocalApi.waitFor(() -> pager.getChildCount() > 0);
        StoryView page = (StoryView) pager.getChildAt(0);
        assertEquals(21, page.getCurrentStory().id);
        // Only the tapped story reaches the viewer: one page, showing story 21.
        assertEquals(1, pager.getAdapter().getCount());

        // an upload ends: the archive reloads its days, the open viewer keeps its pages
        StoriesController.getNotificationCenter().fire(102, new StoriesController.UploadResult(new StoryEntry(), 0));
        // The reloaded archive is expected to end with the same four items.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // A measure pass makes the pager act on its adapter before the page count is read again,
        // so a change to the viewer's pages would show here.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertEquals(1, pager.getAdapter().getCount());
    }
}
