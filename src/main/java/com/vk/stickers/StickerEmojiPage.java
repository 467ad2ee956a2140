/*
 * Sticker keyboard page that shows an emoji keyboard. The keyboard view is built on the first
 * createView call and reused afterwards, so listeners must be set before that call.
 * animateFastScroller animates the fast-scroller offset and also stores it, so a view built later
 * starts in the same place.
 */
package com.vk.stickers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.core.ui.Font;
import com.vk.core.ui.themes.VKThemeHelper;
import com.vk.core.util.Screen;
import com.vk.emoji.EmojiKeyboardListener;
import com.vk.emoji.EmojiKeyboardView;
import com.vk.emoji.FastScroller;

class StickerEmojiPage extends StickersViewPage {

    EmojiKeyboardView keyboardView;

    RecyclerView.OnScrollListener scrollListener;

    ObjectAnimator scrollAnimator;

    /**
     * Whether the fast scroller is pushed down by dp(45); read when the view is built and when
     * animating.
     */
    boolean hasOffset;

    @NonNull
    EmojiKeyboardListener keyboardListener = EmojiKeyboardListener.EMPTY;

    static {
        Typeface mediumTypeface = Typeface.create("sans_serif-medium", Typeface.NORMAL);
        if (mediumTypeface == null) {
            mediumTypeface = Typeface.DEFAULT;
        }
    }

    @Override
    View createView(Context inflater) {
        if (keyboardView == null) {
            keyboardView = new EmojiKeyboardView(inflater);
            keyboardView.setHeadersTypeface(Font.Companion.getHeaderTypeface());
            keyboardView.setEmojiKeyboardListener(keyboardListener);
            // The scroll listener is applied only here, so setting it after the first createView
            // does not reach the view.
            keyboardView.setOnScrollListener(scrollListener);
            keyboardView.setFastScrollBarColor(VKThemeHelper.resolveColor(R.attr.icon_tertiary));
            keyboardView.setFastScrollHandleColor(VKThemeHelper.resolveColor(R.attr.accent));
            keyboardView.setFastScrollerOffsets(0, hasOffset ? Screen.dp(45) : 0);
        }
        // The keyboard listener is reapplied on every call, so a listener set later still reaches
        // the reused view.
        keyboardView.setEmojiKeyboardListener(keyboardListener);
        keyboardView.refresh();
        return keyboardView;
    }

    public StickerEmojiPage setScrollListener(@Nullable RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        return this;
    }

    public StickerEmojiPage setKeyboardListener(@NonNull EmojiKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
        return this;
    }

    @Override
    void release() {
    }

    @Override
    void onConfigurationChanged(Configuration newConfig) {
        if (keyboardView != null) {
            keyboardView.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    void animateFastScroller(final boolean hasOffset) {
        this.hasOffset = hasOffset;
        // Without a view only the flag is kept, and createView picks it up.
        if (keyboardView != null) {
            // The running animation is cancelled first so two animators never drive the offset at
            // once.
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            scrollAnimator = ObjectAnimator.ofInt(keyboardView.getFastScroller(), FastScroller.OFFSET, this.hasOffset ? Screen.dp(45) : 0);
            scrollAnimator.setInterpolator(StickersView.INTERPOLATOR);
            scrollAnimator.setDuration(200);
            scrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Also runs when the animation is cancelled, since cancel ends it too.
                    scrollAnimator = null;
                }
            });
            scrollAnimator.start();
        }
    }
}
