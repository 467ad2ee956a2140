/*
 * Holds one package-visible decelerating interpolator for the sticker keyboard to reuse.
 */
package com.vk.stickers;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/** The sticker keyboard. */
public class StickersView {
    static final TimeInterpolator INTERPOLATOR = new DecelerateInterpolator();
}
