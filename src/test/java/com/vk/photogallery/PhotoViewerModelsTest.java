/*
 * Covers two gallery pieces: turning a media store entry into a viewer model, and a RecyclerView
 * using PaddingItemDecoration with an OnVisibleRangeChangedScrollListener. The second test builds
 * a 50-item list of fixed-height views, lays it out at a known size and scrolls it. It then checks
 * the first, last and total counts the listener reported last.
 */
package com.vk.photogallery;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.vk.mediastore.system.MediaStoreEntry;
import com.vk.photogallery.dto.GalleryState6;
import com.vk.photogallery.dto.PhotoViewerModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.vk.photogallery.view.OnVisibleRangeChangedScrollListener;
import com.vk.photogallery.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerModelsTest {
    @Test
    public void galleryEntryBecomesCaptionedViewerModel() {
        MediaStoreEntry entry = new MediaStoreEntry(Uri.parse("file:///sdcard/DCIM/a.jpg"), false, 640, 480);
        // The 640 by 480 size passes through unchanged. The subtitle is empty, the description is
        // the URI path, and the texts pair an empty string with the file name from the path's last
        // segment.
        PhotoViewerModels m = new PhotoViewerModels(new GalleryState6(entry));
        assertEquals(640, m.getWidth());
        assertEquals(480, m.getHeight());
        assertEquals("", m.getSubtitle());
        assertEquals("/sdcard/DCIM/a.jpg", m.getDescription());
        assertEquals(List.of("", "a.jpg"), m.getTexts());
    }

    @Test
    public void galleryListReportsVisibleRangeChangesWithPaddedItems() {
        RecyclerView list = new RecyclerView(ApplicationProvider.getApplicationContext());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.addItemDecoration(new PaddingItemDecoration(5));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        List<int[]> ranges = new ArrayList<>();
        list.addOnScrollListener(new OnVisibleRangeChangedScrollListener() {
            @Override
            public void onVisibleRangeChanged(int first, int last, int count) {
                ranges.add(new int[]{first, last, count});
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 500);
        Rect offsets = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), offsets);
        // Each row is 90 px tall and the decoration brings its decorated bounds to 100, so row n
        // spans n*100 to n*100+100.
        assertEquals(100, offsets.height());
        // After 251 px of scroll in a 500 px tall list, the top edge falls in row 2 (200 to 300)
        // and the bottom edge, 751, in row 7 (700 to 800). The last entry reports that range with
        // the adapter's 50 items.
        list.scrollBy(0, 250);
        list.scrollBy(0, 1);
        assertEquals(2, ranges.size());
        assertEquals(2, ranges.get(ranges.size() - 1)[0]);
        assertEquals(7, ranges.get(ranges.size() - 1)[1]);
        assertEquals(50, ranges.get(ranges.size() - 1)[2]);
    }
}
