/*
 * Fixed 20dp upload indicator. It draws a white outline circle and a white wedge that fills
 * clockwise from 12 o'clock by `progress`. `setProgress` clamps the value to 0..0.95 and moves it
 * only forward, except for a reset to 0.
 */
package com.vk.stories.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vk.core.util.Screen;

public class StoryUploadProgressView extends View {
    private static final int RADIUS;
    private static final int SIZE = Screen.dp(20);
    private static final int STROKE_WIDTH;
    private final RectF bounds = new RectF();
    private final Paint fillPaint;
    private float progress;
    private final Paint strokePaint;

    static {
        int i = Screen.dp(2);
        STROKE_WIDTH = i;
        // Pulls the circle inward by half the stroke plus 2 pixels. At density 2: `SIZE` 40,
        // stroke 4, radius 20-2-2=16, so the stroke's outer edge sits at 18, 2 pixels inside the
        // view.
        RADIUS = (SIZE / 2) - (i / 2) - 2;
    }

    public StoryUploadProgressView(Context context) {
        super(context);
        this.progress = 0.0f;
        // Flag 1 is anti-aliasing, for smooth circle edges.
        this.strokePaint = new Paint(1);
        this.fillPaint = new Paint(1);
        initPaints();
    }

    public StoryUploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progress = 0.0f;
        this.strokePaint = new Paint(1);
        this.fillPaint = new Paint(1);
        initPaints();
    }

    public StoryUploadProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.progress = 0.0f;
        this.strokePaint = new Paint(1);
        this.fillPaint = new Paint(1);
        initPaints();
    }

    private void initPaints() {
        // -1 is opaque white.
        this.strokePaint.setColor(-1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(STROKE_WIDTH);
        this.fillPaint.setColor(-1);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre comes from the canvas size; `onMeasure` forces that size to `SIZE` square.
        int viewCenterX = canvas.getWidth() / 2;
        int viewCenterY = canvas.getHeight() / 2;
        this.bounds.set(viewCenterX - RADIUS, viewCenterY - RADIUS, viewCenterX + RADIUS, viewCenterY + RADIUS);
        canvas.drawCircle(viewCenterX, viewCenterY, RADIUS, this.strokePaint);
        // A wedge from the centre: progress 0.5 sweeps 180 degrees, and the 0.95 cap stops at 342,
        // leaving a small gap.
        canvas.drawArc(this.bounds, -90.0f, this.progress * 360.0f, true, this.fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is `MeasureSpec.EXACTLY`, so the view is always `SIZE` by `SIZE`, whatever
        // the parent offers.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(SIZE, 1073741824), View.MeasureSpec.makeMeasureSpec(SIZE, 1073741824));
    }

    // Progress is capped below completion and only moves forward unless reset to zero.
    public void setProgress(float progress) {
        if (progress < 0.0f) {
            progress = 0.0f;
        } else if (progress > 0.95f) {
            progress = 0.95f;
        }
        // With current 0.4, a call with 0.3 is ignored; 0 resets; 1.2 is clamped to 0.95 and
        // accepted.
        if (progress == 0.0f || progress > this.progress) {
            this.progress = progress;
        }
        // Invalidates even when the value was ignored, which only costs a redundant redraw.
        invalidate();
    }
}
