package com.vk.music.player;

import com.vk.dto.music.MusicTrack;

/** A track at its place in the play queue. */
public class PlayerTrack {
    public int index;
    public final MusicTrack track;

    public PlayerTrack(int index, MusicTrack track) {
        this.index = index;
        this.track = track;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
