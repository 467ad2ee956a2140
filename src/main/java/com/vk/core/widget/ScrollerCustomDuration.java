/*
 * Makes every scroll started through the five-argument startScroll last longer or shorter by a
 * settable factor, which defaults to 1.
 */
package com.vk.core.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A Scroller whose scrolls last factor times as long. */
public class ScrollerCustomDuration extends Scroller {
    private double factor = 1;

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double factor) {
        this.factor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated toward zero: 250 ms at factor 1.5 gives 375, and 333 ms at 0.5
        // gives 166.
        super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
    }
}
