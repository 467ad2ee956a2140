/*
 * Contract for handing keyed animation views to a scroll-aware owner, which plays or pauses them
 * and can drop them by key.
 */
package com.vk.stickers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vk.stickers.views.animation.VKAnimationView;

/**
 * Интерфейс, который управляет стикерами при скролле
 */
public interface AnimationScrollController {

    void removeAnimation(@Nullable String key);

    void addAnimation(@Nullable String key, @NonNull VKAnimationView animation);
}
