/*
 * Fills its bounds with one of two colours, chosen by a viewed flag that starts false and can only
 * be set, never cleared.
 */
package com.dalsaza.lite.ui.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Row background of a game invitation: highlighted while the invitation is new. */
public class RequestBgDrawable extends Drawable {
    private static final int NEW = 0xffe5ebf1;
    private static final int VIEWED = 0xffffffff;
    private final Paint paint = new Paint();
    private boolean viewed;

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed() {
        viewed = true;
        // invalidateSelf makes the owning view redraw with the viewed colour.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(viewed ? VIEWED : NEW);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter live on the single Paint, so they apply to both colours.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
