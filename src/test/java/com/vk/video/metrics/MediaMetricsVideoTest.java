/*
 * Checks that starting metrics for a second video stops the first measurement session and that
 * play events land in the new session. The media-statistics feature is switched on through the
 * feature manager before the metrics object is made. Playback position comes from a stub fixed at
 * 4000 ms of 60000. Background work is drained before each look at the sessions kept by the
 * metrics holder.
 */
package com.vk.video.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vigo.metrics.VigoSession;
import com.vk.core.concurrent.VkExecutors;
import com.vk.toggle.FeatureManager;
import com.vk.toggle.Features;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaMetricsVideoTest {

    /**
     * Submits an empty task to the high-priority executor and blocks on it, so work queued there
     * earlier has been picked up before the test reads the results.
     */
    private static void drain() throws Exception {
        VkExecutors.highPriority().submit(() -> { }).get();
    }

    @Test
    public void aNewVideoEndsTheOldSessionAndMeasuresInTheNewOne() throws Exception {
        // The reset clears feature state left by earlier tests before the sync turns the flag on.
        FeatureManager.reset();
        FeatureManager.INSTANCE.sync(1, new HashMap<>(Collections.singletonMap(Features.Type.FEATURE_APP_STATISTIC_MEDIA.getKey(),
                new JSONObject("{\"enabled\":true}"))), new HashMap<>());
        MediaMetricsVideo metrics = new MediaMetricsVideo();
        metrics.provider = new MediaMetricsVideo.PlaybackPositionProvider() {
            @Override public int getBufferedPercentage() { return 50; }
            @Override public long getCurrentPosition() { return 4000; }
            @Override public long getDuration() { return 60000; }
        };

        // Two starts in a row: the second one must end the first session, leaving two sessions
        // with only the last one open.
        metrics.start("1_7", "http://127.0.0.1/v.mp4", false, "feed", false);
        metrics.start("1_8", "http://127.0.0.1/w.mp4", true, "feed", false);
        drain();
        metrics.onPlayerPlay();
        drain();

        List<VigoSession> sessions = MediaMetricsHolder.INSTANCE.getVigoBootstrapBuilder().sessions;
        assertEquals(2, sessions.size());
        assertTrue(sessions.get(0).stopped);
        VigoSession current = sessions.get(1);
        assertFalse(current.stopped);
        assertEquals("1_8", current.contentId);
        assertEquals("5d61", current.svcid);
        // The play event records the provider's current position, 4000.
        assertTrue(current.events.contains("play 4000"));
    }
}
