/*
 * Shared animation helpers: one fast-out-slow-in interpolator for animators, and linear blends
 * where t of 0 gives from and 1 gives to.
 */
package com.vk.core.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/** Animation helpers: the app's default easing and linear interpolation of values and colours. */
public final class AnimationUtils {
    public static final Interpolator DEFAULT_INTERPOLATOR = new FastOutSlowInInterpolator();

    private AnimationUtils() {
    }

    public static void setupAnimator(Animator animator) {
        animator.setInterpolator(DEFAULT_INTERPOLATOR);
    }

    public static float lerp(float t, float from, float to) {
        return from + (to - from) * t;
    }

    public static int lerp(float t, int from, int to) {
        // The blend is rounded: t 0.5 from 0 to 5 gives 2.5, which rounds to 3.
        return Math.round(from + (to - from) * t);
    }

    public static int lerpColor(float t, int from, int to) {
        // t is clamped to 0..1 here, while the other lerps extrapolate outside that range.
        return (Integer) new ArgbEvaluator().evaluate(Math.max(0f, Math.min(1f, t)), from, to);
    }
}
