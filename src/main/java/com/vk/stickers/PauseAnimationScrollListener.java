/*
 * Keeps keyed animation views and plays only those at least 70% visible while the list is idle,
 * pausing all of them as soon as scrolling starts. Scroll state comes from onScrollStateChanged,
 * and playback is re-checked after a delay (200 ms after adding a view, 300 ms after the list
 * settles) so layout has happened first. A view that is fully hidden at check time is looked at
 * again on its next global layout instead.
 */
package com.vk.stickers;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vk.core.util.ThreadUtils;
import com.vk.extensions.ViewExtKt;
import com.vk.stickers.views.animation.VKAnimationView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Управляет анимированными стикерами в списке стикеров
 */
public class PauseAnimationScrollListener implements AbsListView.OnScrollListener, AnimationScrollController {

    private HashMap<String, VKAnimationView> animations = new HashMap<>();

    /**
     * The last state passed to onScrollStateChanged; the other methods start playback only while
     * it is idle.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    private Rect visibleRect = new Rect();

    /**
     * Views that already have a layout listener registered, so updateAnimation adds at most one
     * per view; weak keys let dropped views be collected.
     */
    private final Set<VKAnimationView> pendingLayoutChecks =
            Collections.newSetFromMap(new WeakHashMap<VKAnimationView, Boolean>());

    private void updateAnimation(@NonNull VKAnimationView animationView) {
        final float percentVisible = ViewExtKt.visibleFraction(animationView, visibleRect);
        // Between 0 and 0.7 visible nothing happens: the view is neither played nor paused here.
        if (percentVisible >= 0.7f) {
            if (!animationView.isAttachedToWindow()) {
                return;
            }
            animationView.play();
        } else if (percentVisible == 0f) {
            if (!pendingLayoutChecks.add(animationView)) {
                return;
            }
            final WeakReference<VKAnimationView> viewRef = new WeakReference<>(animationView);
            animationView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            VKAnimationView animationView = viewRef.get();
                            if (animationView != null) {
                                // The listener removes itself on its first layout and clears the
                                // pending mark, so a later fully hidden check can register again.
                                animationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                pendingLayoutChecks.remove(animationView);
                                if (ViewExtKt.visibleFraction(animationView, visibleRect) >= 0.7f
                                        && animationView.isAttachedToWindow()) {
                                    animationView.play();
                                }
                            }
                        }
                    });
        }
    }

    public void updateAnimations() {
        for (VKAnimationView view : animations.values()) {
            // Unlike updateAnimation, this also pauses views below the threshold or while
            // scrolling, and it does not check attachment.
            if (scrollState == SCROLL_STATE_IDLE && !(ViewExtKt.visibleFraction(view, visibleRect) < 0.7f)) {
                view.play();
                continue;
            }
            view.pause();
        }
    }

    @Override
    public void removeAnimation(@Nullable String key) {
        animations.remove(key);
    }

    @Override
    public void addAnimation(@Nullable String key, @NonNull final VKAnimationView animation) {
        // A duplicate key replaces the earlier view in the map; the earlier view is not paused
        // here.
        animations.put(key, animation);
        if (scrollState != SCROLL_STATE_IDLE) {
            animation.pause();
        } else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAnimation(animation);
                }
            }, 200);
        }
    }

    public void pauseAll() {
        for (VKAnimationView view : animations.values()) {
            view.pause();
        }
    }

    public void clearAnimations() {
        animations.clear();
    }

    public void updateIfIdle() {
        if (scrollState == SCROLL_STATE_IDLE) {
            for (VKAnimationView view : animations.values()) {
                updateAnimation(view);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(@Nullable AbsListView view, int state) {
        // Leaving idle pauses everything at once; returning to idle waits 300 ms and checks the
        // state again, so a quick new scroll cancels the resume.
        if (this.scrollState != state && this.scrollState == SCROLL_STATE_IDLE) {
            for (VKAnimationView view1 : animations.values()) {
                view1.pause();
            }
        } else if (this.scrollState != state && state == SCROLL_STATE_IDLE) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        for (VKAnimationView view1 : animations.values()) {
                            updateAnimation(view1);
                        }
                    }
                }
            }, 300);
        }

        // Assigned last because both branches above compare against the previous state.
        scrollState = state;
    }
}
