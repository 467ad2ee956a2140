package com.vk.libvideo;

import android.content.Context;

import com.vk.dto.common.VideoFile;

import java.util.List;
import java.util.Locale;

/** Video helpers. */
public final class VideoUtils {
    private VideoUtils() {
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /**
     * Brings what the app keeps of the video in line with its new albums. The app keeps no video
     * cache yet, so only the album screens' reload broadcast (sent by the caller) carries the change.
     */
    public static void updateVideoAlbums(Context context, VideoFile video, int ownerId, List<Integer> added, List<Integer> removed) {
    }
}
