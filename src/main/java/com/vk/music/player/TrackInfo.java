/*
 * Holds one queued track's playback info: a fixed state code and callback, the track at its place
 * in the queue, and a position and duration pair that setProgress sets together.
 */
package com.vk.music.player;

import com.vk.dto.music.MusicTrack;

/** Playback info of one queued track: its place and progress. */
public class TrackInfo {
    public interface Callback {
        void setTrackCount(int count);
    }

    public final int state;
    public final Callback callback;
    private PlayerTrack playerTrack;
    /** Milliseconds. */
    public int position;
    public long duration;

    public TrackInfo(int state, Callback callback) {
        this.state = state;
        this.callback = callback;
    }

    public void setPlayerTrack(PlayerTrack playerTrack) {
        this.playerTrack = playerTrack;
    }

    public PlayerTrack getPlayerTrack() {
        return playerTrack;
    }

    /**
     * Returns the same track as getPlayerTrack.
     */
    public PlayerTrack getCurrentPlayerTrack() {
        return playerTrack;
    }

    /**
     * Null when no track has been set, so callers need not check playerTrack first.
     */
    public MusicTrack getMusicTrack() {
        return playerTrack == null ? null : playerTrack.track;
    }

    public void setProgress(int position, long duration) {
        this.position = position;
        this.duration = duration;
    }
}
