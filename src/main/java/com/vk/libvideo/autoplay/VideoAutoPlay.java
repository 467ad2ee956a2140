/*
 * Holds one video's autoplay state: the file, the referrer values and statistic set by bind, and
 * whether tracking is on.
 */
package com.vk.libvideo.autoplay;

import com.vk.dto.common.VideoFile;
import com.vk.statistic.Statistic;

/** Silent in-feed playback of one video, and where it is shown from. */
public class VideoAutoPlay {
    public final VideoFile file;
    public String referrer;
    public String referrerDetails;
    public Statistic statistic;
    public boolean trackingEnabled = true;

    public VideoAutoPlay(VideoFile file) {
        this.file = file;
    }

    /**
     * Replaces all three values. The holder shares one instance per video, so the last caller's
     * values win.
     */
    public void bind(String referrer, Statistic statistic, String referrerDetails) {
        this.referrer = referrer;
        this.statistic = statistic;
        this.referrerDetails = referrerDetails;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }
}
