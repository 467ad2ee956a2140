/*
 * Draws a horizontal volume bar: a thin track spans the view's width, inset by the padding on both
 * sides. A thicker line overlays the track from the left, and its length follows a level kept
 * between 0 and 1. Setting the level redraws the view.
 */
package com.vk.stories.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vk.core.util.Screen;

public class VolumeControlView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint volumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int padding = Screen.dp(8);

    private float volumeLevel;

    public VolumeControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public VolumeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VolumeControlView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Every constructor calls this, so each instance gets a white background and two stroke paints
     * with round caps.
     */
    private void initPaints() {
        setBackgroundColor(Color.WHITE);
        trackPaint.setColor(0x1e000000);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(Screen.dpToPx(1.0f));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        volumePaint.setColor(0xff5692d7);
        volumePaint.setStyle(Paint.Style.STROKE);
        volumePaint.setStrokeWidth(Screen.dpToPx(3.0f));
        volumePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getVolumeLevel() {
        return volumeLevel;
    }

    public void setVolumeLevel(float volumeLevel) {
        // Clamps the level to 0..1 before redrawing; for example, -0.2 becomes 0 and 1.5 becomes
        // 1.
        this.volumeLevel = volumeLevel < 0 ? 0.0f : volumeLevel > 1 ? 1.0f : volumeLevel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = canvas.getHeight() / 2;
        // For example, a 200 px canvas with 16 px of padding gives a 168 px track, and a level of
        // 0.5 ends the volume line at 16 + 84 = 100 px.
        float width = canvas.getWidth() - 2 * padding;
        canvas.drawLine(padding, y, padding + width, y, trackPaint);
        canvas.drawLine(padding, y, padding + width * volumeLevel, y, volumePaint);
    }
}
