/*
 * `ViewPager` with two additions. `lockTouch` makes it ignore touches while its timed lock (built
 * with 500L) is held. It also swaps the pager's private scroller for a `ScrollerCustomDuration`
 * through reflection, so `setScrollDurationFactor` can scale page-change animations. Both
 * constructors perform that swap, so the scale works from the start.
 */
package com.vk.stories.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import com.vk.common.view.EdgeViewPager;
import com.vk.core.util.TimeoutLock;
import com.vk.core.widget.ScrollerCustomDuration;

import java.lang.reflect.Field;

public class StoriesViewPager extends EdgeViewPager {
    private final TimeoutLock touchLock = new TimeoutLock(500L);
    private ScrollerCustomDuration scroller = null;

    // Replaces ViewPager's private scroller via reflection so the scroll duration can be scaled.
    private void replaceScroller() {
        try {
            // Looks up the private `mScroller` field by name. If this or the interpolator lookup
            // throws, the exception is swallowed, the pager keeps its own scroller, and
            // `this.scroller` stays null.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // `sInterpolator` is static, so it is read with a null target. Reusing it keeps the
            // pager's own easing and changes only the duration.
            this.scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolatorField
                    .get(null));
            scrollerField.set(this, this.scroller);
        } catch (Exception ignored) {
        }
    }

    public boolean isTouchLocked() {
        return this.touchLock.isLocked();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, returning `false` means the pager neither steals gestures from its
        // children nor starts a drag.
        if (this.touchLock.isLocked()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This guard also drops touches that reach the pager directly, so no swipe scrolls it
        // while locked.
        if (this.touchLock.isLocked()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void lockTouch() {
        this.touchLock.lock();
    }

    public void setScrollDurationFactor(double scrollFactor) {
        // This relies on the reflective swap having succeeded in the constructor.
        this.scroller.setScrollDurationFactor(scrollFactor);
    }

    public StoriesViewPager(Context context) {
        super(context);
        replaceScroller();
    }

    public StoriesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }
}
