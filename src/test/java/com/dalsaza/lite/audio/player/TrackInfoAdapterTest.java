/*
 * Checks that TrackInfoAdapter reuses the TrackInfo of the current track when the list is
 * replaced, keeping its progress and moving it to its new slot. It also checks that the
 * constructor callback gets 3 and then 2, the sizes of the two lists given.
 */
package com.dalsaza.lite.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.vk.dto.music.MusicTrack;
import com.vk.music.player.TrackInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TrackInfoAdapterTest {
    /**
     * A duration of 215 seconds. The assertion below expects 215000, so the adapter reports
     * milliseconds (215 × 1000).
     */
    private static MusicTrack track(int id) {
        MusicTrack t = new MusicTrack();
        t.id = id;
        t.duration = 215;
        return t;
    }

    @Test
    public void playingTrackKeepsItsInfoAcrossListChanges() {
        List<Integer> counts = new ArrayList<>();
        TrackInfoAdapter adapter = new TrackInfoAdapter(counts::add);
        adapter.setTracks(List.of(track(1), track(2), track(3)));
        TrackInfo playing = adapter.getTrackInfo(2);
        assertEquals(215000L, playing.duration);
        playing.setProgress(5000, 215000L);
        adapter.setCurrentTrackInfo(playing);

        // Track 2 is now first in the list. The same object comes back for lookup 1, its player
        // track index becomes 0, and its 5000 position survives because the object is reused
        // rather than rebuilt.
        adapter.setTracks(List.of(track(2), track(4)));
        assertSame(playing, adapter.getTrackInfo(1));
        assertEquals(0, adapter.getPlayerTracks().get(0).index);
        assertEquals(5000, playing.position);
        assertSame(playing, adapter.getTrackInfoAt(-1));
        assertNull(adapter.getTrackInfo(3));
        assertEquals(List.of(3, 2), counts);
    }
}
