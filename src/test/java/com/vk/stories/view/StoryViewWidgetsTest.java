/*
 * Checks small parts of the story viewer without a server: the pager's temporary touch lock, the
 * sticker delete area's show animation, the screen the navigation listener reports, and how
 * StoryViewUtils.setVideoSource chooses between a local file, a remote fallback and an HLS stream.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.vk.core.ui.tracking.UiTracker;
import com.vk.core.ui.tracking.UiTrackingListeners;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.media.player.video.view.SimpleVideoView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryViewWidgetsTest {
    @Test
    public void pagerLocksTouchAndDeleteAreaGrows() {
        Application app = RuntimeEnvironment.getApplication();
        StoriesViewPager pager = new StoriesViewPager(app);
        pager.setScrollDurationFactor(2);
        // While locked, the pager refuses touches (onTouchEvent returns false), and the lock lifts
        // by itself within 600 ms of looper time.
        pager.lockTouch();
        assertTrue(pager.isTouchLocked());
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(pager.isTouchLocked());

        StickerDeleteAreaView area = new StickerDeleteAreaView(app);
        // animateShow brings progress to 1 within 300 ms. Drawing into a 200×200 bitmap then
        // checks that the fully shown state draws without throwing.
        area.animateShow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, area.getProgress(), 0.001f);
        area.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void navigatedStoryIsReportedAsStoryScreen() {
        StoryEntry e = new StoryEntry();
        e.id = 6;
        e.ownerId = 2;
        // Navigating to story 2_6 sets the tracker's current ref to "story".
        new OnStorySelectedNavigationListener1(new UiTrackingListeners()).onStoryNavigated(e, true);
        assertEquals("story", UiTracker.INSTANCE.currentRef());
    }

    @Test
    public void videoPlaysTheLocalFileOrTheCachedFallback() throws Exception {
        SimpleVideoView video = new SimpleVideoView(RuntimeEnvironment.getApplication());
        String local = File.createTempFile("story", ".mp4").getPath();
        // When the local file exists, its path is played from position 0 and the 5000 start
        // position is not applied.
        StoryViewUtils.setVideoSource(video, local, "http://127.0.0.1/v.mp4", true, false, 5000);
        assertEquals(Uri.parse(local), video.getVideoUri());
        assertEquals(0, video.getStartPosition());
        // When the local path does not exist, the remote URL is used with start position 5000 and
        // a data source factory, and the video is not HLS.
        StoryViewUtils.setVideoSource(video, local + ".gone", "http://127.0.0.1/v.mp4", true, false, 5000);
        assertEquals(Uri.parse("http://127.0.0.1/v.mp4"), video.getVideoUri());
        assertEquals(5000, video.getStartPosition());
        assertTrue(video.getDataSourceFactory() != null && !video.isHls());
        // An .m3u8 URL passed with the fifth argument true marks the video as HLS and starts it at
        // 0.
        StoryViewUtils.setVideoSource(video, "http://127.0.0.1/v.m3u8", null, true, true, 5000);
        assertTrue(video.isHls());
        assertEquals(0, video.getStartPosition());
    }
}
