package com.vk.photogallery;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.vk.mediastore.system.MediaStoreEntry;
import com.vk.photogallery.dto.GalleryState6;
import com.vk.photogallery.dto.PhotoViewerModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerModelsTest {
    @Test
    public void galleryEntryBecomesCaptionedViewerModel() {
        MediaStoreEntry entry = new MediaStoreEntry(Uri.parse("file:///sdcard/DCIM/a.jpg"), false, 640, 480);
        PhotoViewerModels m = new PhotoViewerModels(new GalleryState6(entry));
        assertEquals(640, m.getWidth());
        assertEquals(480, m.getHeight());
        assertEquals("", m.getSubtitle());
        assertEquals("/sdcard/DCIM/a.jpg", m.getDescription());
        assertEquals(List.of("", "a.jpg"), m.getTexts());
    }
}
