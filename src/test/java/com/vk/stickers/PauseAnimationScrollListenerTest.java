/*
 * Checks that PauseAnimationScrollListener starts a registered sticker's frame animation shortly
 * after registration. It then checks that a fling stops the animation and that going idle starts
 * it again. The sticker is laid out on screen before it is registered, and the main looper is
 * advanced in fake time to pass the delays.
 */
package com.vk.stickers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import com.vk.stickers.views.animation.VKAnimationView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseAnimationScrollListenerTest {
    @Test
    public void visibleStickersPlayWhileIdleAndPauseWhileScrolling() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        VKAnimationView sticker = new VKAnimationView(activity);
        AnimationDrawable frames = new AnimationDrawable();
        frames.addFrame(new ColorDrawable(Color.RED), 100);
        frames.addFrame(new ColorDrawable(Color.BLUE), 100);
        sticker.setImageDrawable(frames);
        root.addView(sticker, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Runs pending layout, so the sticker has its 100 by 100 size before it is registered.
        shadowOf(Looper.getMainLooper()).idle();

        PauseAnimationScrollListener listener = new PauseAnimationScrollListener();
        listener.addAnimation("s1", sticker);
        // Starting is not immediate: the animation is still stopped right after addAnimation and
        // is running after 250 ms.
        assertFalse(frames.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(frames.isRunning());

        // The list argument is null, so the listener is expected to act on the scroll state alone.
        listener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertFalse(frames.isRunning());
        listener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // After the idle state, the animation is checked only after 350 ms of fake time, which
        // leaves room for a delayed resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertTrue(frames.isRunning());
    }
}
