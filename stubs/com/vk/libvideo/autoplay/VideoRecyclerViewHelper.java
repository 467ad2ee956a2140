// Stand-in for the video autoplay helper of a list (the video player is a device/renderer here): it only keeps whether playback would run.
package com.vk.libvideo.autoplay;

import androidx.recyclerview.widget.RecyclerView;

public class VideoRecyclerViewHelper {
    private final RecyclerView list;
    private boolean setUp;
    private boolean playing;

    public VideoRecyclerViewHelper(RecyclerView list) {
        this.list = list;
    }

    /** Starts following the list. */
    public void setup() {
        setUp = true;
    }

    /** 1 resumes the autoplay of the visible videos, -1 pauses it. */
    public void updatePlayback(int direction, Object video) {
        playing = setUp && direction > 0 && list.getAdapter() != null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
