/*
 * Checks StoriesUtil helpers: shortening counts with k and m suffixes, finding a container by
 * owner id text, keeping unseen containers with a fallback to all of them, and dropping album
 * media whose files are gone along with albums left empty.
 */
package com.vk.stories.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.vk.dto.stories.model.StoriesContainer;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.dto.stories.model.StoryOwner;
import com.vk.dto.user.UserProfile;
import com.vk.mediastore.system.AlbumEntry;
import com.vk.mediastore.system.MediaStoreEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoriesUtilTest {
    /**
     * Builds a container for one owner holding a single story whose id is owner times 10 (owner 3
     * gives story 30), marked seen or unseen.
     */
    private static StoriesContainer container(int owner, boolean seen) {
        UserProfile p = new UserProfile();
        p.uid = owner;
        StoryEntry e = new StoryEntry();
        e.id = owner * 10;
        e.seen = seen;
        return new StoriesContainer(new StoryOwner(p), new ArrayList<>(Arrays.asList(e)));
    }

    @Test
    public void countsContainersAndAlbums() throws Exception {
        assertEquals("999", StoriesUtil.INSTANCE.formatCount(999));
        // Counts are cut, not rounded, to one decimal, and a zero decimal is dropped: 1050 is
        // 1.05k and prints "1k", while 1290 is 1.29k and prints "1.2k", not "1.3k".
        assertEquals("1k", StoriesUtil.INSTANCE.formatCount(1050));
        assertEquals("1.2k", StoriesUtil.INSTANCE.formatCount(1290));
        assertEquals("3m", StoriesUtil.INSTANCE.formatCount(3_000_000));

        StoriesContainer seen = container(2, true);
        StoriesContainer unseen = container(3, false);
        // The owner id "3" matches the unseen container, and the same instance is returned.
        assertSame(unseen, StoriesUtil.findContainer(Arrays.asList(seen, unseen), "3"));
        assertEquals(Arrays.asList(unseen), StoriesUtil.INSTANCE.filterUnseenOrAll(Arrays.asList(seen, unseen)));
        // When every container is seen, the filter falls back to the whole list instead of
        // returning none.
        assertEquals(1, StoriesUtil.INSTANCE.filterUnseenOrAll(Arrays.asList(seen)).size());

        // A real temporary file backs the kept entry, while the other entry points at the same
        // path plus ".gone", which does not exist and is filtered out.
        File photo = File.createTempFile("story", ".jpg");
        AlbumEntry album = new AlbumEntry(1, "Camera");
        MediaStoreEntry kept = new MediaStoreEntry(Uri.fromFile(photo), false, 1, 1);
        album.setMediaEntries(Arrays.asList(new MediaStoreEntry(Uri.fromFile(new File(photo + ".gone")), false, 1, 1), kept));
        // The second album has no entries and is dropped, leaving one album.
        List<AlbumEntry> albums = StoriesUtil.filterNonEmptyAlbums(Arrays.asList(album, new AlbumEntry(2, "Empty")));
        assertEquals(1, albums.size());
        assertEquals(Arrays.asList(kept), albums.get(0).getMediaEntries());
        // After filtering, the album's cover is its remaining entry.
        assertSame(kept, albums.get(0).getCover());
    }
}
