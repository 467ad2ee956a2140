/*
 * Runs ModernAdPlayer on Robolectric's shadow MediaPlayer with a fake three-second file and a
 * supplier that returns true. The test checks that the track starts playing under id 0 and that
 * pause and resume report whether they changed anything. It also checks that reaching the end of
 * the file sends exactly one completion to the listener and that release leaves the player
 * STOPPED.
 */
package com.dalsaza.lite.audio.player.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.audio.player.MediaPlayerHelperI;
import com.vk.dto.music.MusicTrack;
import com.vk.music.player.PlayState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ModernAdPlayerTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Records only id changes, completions tagged with the player id, and errors. The other
     * callbacks are left empty so the event list stays short enough to compare exactly.
     */
    private final MediaPlayerHelperI.MediaPlayerHelperListener listener = new MediaPlayerHelperI.MediaPlayerHelperListener() {
        public void onPlayerIdChanged(int id) { events.add("id" + id); }
        public void onCompletion(MediaPlayerHelperI h) { events.add("completed" + h.getId()); }
        public void onBufferingUpdate(MediaPlayerHelperI h, int percent) { }
        public void onProgressUpdate(MediaPlayerHelperI h, int b, long position, long duration) { }
        public void onError(MediaPlayerHelperI h, ErrorType errorType) { events.add("error"); }
        public void onPositionChanged(MediaPlayerHelperI h, int position) { }
    };

    @Test
    public void prerollWithNoAdServedPlaysTheTrackAndPostrollPassesCompletionOn() {
        // The shadow needs media info registered for this path, here a 3000 ms duration and no
        // preparation delay. Without it, setting the data source fails, and with it playback ends
        // after three seconds of simulated time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/a.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MusicTrack track = new MusicTrack();
        track.filePath = "/music/a.mp3";
        ModernAdPlayer player = new ModernAdPlayer(MediaPlayerHelperI.Type.SYSTEM,
                ApplicationProvider.getApplicationContext(), () -> true, listener, false);
        player.playTrack(track, 0, null, null);
        // Runs the preparation and start callbacks that the shadow player posts to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayState.PLAYING, player.getState());
        assertEquals(0, player.getId());
        assertTrue(player.pause());
        // A second pause returns false because the player is already paused.
        assertFalse(player.pause());
        assertTrue(player.resume());

        // Four simulated seconds pass the 3000 ms end of the file. The list then holds only
        // "completed0", so no id change or error fired along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("completed0"), events);
        player.release();
        assertEquals(PlayState.STOPPED, player.getState());
    }
}
