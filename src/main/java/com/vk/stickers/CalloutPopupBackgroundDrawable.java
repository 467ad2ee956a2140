/*
 * Draws a popup background from three drawables placed side by side across the bounds: left,
 * middle and right. Widths set through setFirstSize and setSecondSize are used as given, and each
 * width left at -1 is derived in onBoundsChange, so new widths only take effect at the next bounds
 * change. Color filters go to all three pieces, while opacity is taken from the left piece alone.
 */
package com.vk.stickers;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class CalloutPopupBackgroundDrawable extends Drawable {

    private Drawable leftDrawable;

    private Drawable middleDrawable;

    private Drawable rightDrawable;

    /**
     * -1 means unset: the width is then derived from the bounds in onBoundsChange.
     */
    private int firstSize = -1;

    private int secondSize = -1;

    /**
     * No setter exists for this one, so it stays -1, the right piece always gets a derived width
     * and sizesCount is never below 1.
     */
    private int thirdSize = -1;

    public CalloutPopupBackgroundDrawable(@NonNull Drawable leftDrawable, @NonNull Drawable middleDrawable, @NonNull Drawable rightDrawable) {
        this.leftDrawable = leftDrawable;
        this.middleDrawable = middleDrawable;
        this.rightDrawable = rightDrawable;
    }

    public void setSecondSize(int secondSize) {
        this.secondSize = secondSize;
    }

    public void setFirstSize(int firstSize) {
        this.firstSize = firstSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        leftDrawable.draw(canvas);
        middleDrawable.draw(canvas);
        rightDrawable.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return leftDrawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(int color, @NonNull PorterDuff.Mode mode) {
        leftDrawable.setColorFilter(color, mode);
        middleDrawable.setColorFilter(color, mode);
        rightDrawable.setColorFilter(color, mode);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        leftDrawable.setColorFilter(colorFilter);
        middleDrawable.setColorFilter(colorFilter);
        rightDrawable.setColorFilter(colorFilter);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Counts the widths still unset; each unset width takes the remaining width divided by
        // this count.
        int sizesCount = 0;
        if (firstSize < 0) {
            sizesCount++;
        }
        if (secondSize < 0) {
            sizesCount++;
        }
        if (thirdSize < 0) {
            sizesCount++;
        }

        // With bounds 300 wide and nothing set, the count is 3 and each piece gets 100; with first
        // 60 and second 32 set, the count is 1 and the right piece gets 300 - 60 - 32 = 208.
        final int firstSize = this.firstSize >= 0 ? this.firstSize : bounds.width() / sizesCount;
        leftDrawable.setBounds(bounds.left, bounds.top, bounds.left + firstSize, bounds.bottom);
        final int secondSize = this.secondSize >= 0 ? this.secondSize : (bounds.width() - Math.max(this.firstSize, 0)) / sizesCount;
        // Each piece starts where the previous one ends, so the pieces run left to right without
        // gaps.
        middleDrawable.setBounds(bounds.left + firstSize, bounds.top, bounds.left + firstSize + secondSize, bounds.bottom);
        final int thirdSize = this.thirdSize >= 0 ? this.thirdSize : (bounds.width() - Math.max(this.firstSize, 0) - Math.max(this.secondSize, 0)) / sizesCount;
        rightDrawable.setBounds(bounds.left + firstSize + secondSize, bounds.top, bounds.left + firstSize + secondSize + thirdSize, bounds.bottom);
    }
}
