/*
 * Draws a story ring behind a round avatar. The ring bitmap is built from a list of colour ints,
 * and onDraw paints the border before the avatar so the image sits on top.
 */
package com.vk.stories.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import com.vk.core.util.Screen;

import java.util.Collections;
import java.util.List;

/**
 * A round story avatar with its ring: the ring bitmap is built from the items' colours (ARGB ints).
 */
public class StoryCircleImageView extends BorderedCircleImageView {

    public StoryCircleImageView(Context context) {
        this(context, null);
    }

    public StoryCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The ring starts as the supplier's image for an empty colour list. A result that is not a
        // Bitmap leaves the field null.
        bitmap = new StoryCircleSupplier(this, Collections.emptyList()).get() instanceof Bitmap b ? b : null;
        applyBorderPadding();
    }

    /** One colour fills the circle; several sweep around it from 12 o'clock; none gives white. */
    public Bitmap createCircle(List items) {
        // A fixed 64 dp square whatever the view's size; the circle's radius is half of that.
        int size = Screen.dp(64);
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (items.size() < 2) {
            // Items are cast to Integer, so a list holding any other type fails here.
            paint.setColor(items.isEmpty() ? Color.WHITE : (Integer) items.get(0));
        } else {
            int[] colors = new int[items.size()];
            for (int i = 0; i < colors.length; i++) colors[i] = (Integer) items.get(i);
            // With null positions the colours are spaced evenly, so three colours sit at 0, 1/3
            // and 2/3 of the sweep. The sweep starts on the positive x axis.
            paint.setShader(new SweepGradient(size / 2f, size / 2f, colors, null));
        }
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBorder(canvas);
        super.onDraw(canvas);
    }
}
