/*
 * Draws a row of overlapping placeholder circles, one per URL. Each circle's diameter is the
 * view's height, and each further circle starts overlap heights to the right. Drawing runs from
 * the last circle to the first, so earlier circles lie on top.
 */
package com.vk.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of round avatars that overlap; each avatar is a placeholder circle (the images are not
 * loaded here).
 */
public class PhotoStripView extends View {
    private final List<String> urls = new ArrayList<>();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float overlap = 1f;
    private int padding;

    public PhotoStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xffc4c8cc);
        border.setColor(0xffffffff);
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    public void setOverlapOffset(float overlap) {
        this.overlap = overlap;
        requestLayout();
    }

    public void setUrls(List<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // With height 40, overlap 0.75 and three URLs, the width is 40 + 2 * 40 * 0.75 = 100; an
        // empty list gives 0.
        int w = urls.isEmpty() ? 0 : (int) (h + (urls.size() - 1) * h * overlap);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        for (int i = urls.size() - 1; i >= 0; i--) {
            float cx = r + i * getHeight() * overlap;
            canvas.drawCircle(cx, r, r, border);
            // The inner fill is smaller by padding, leaving a white ring of that width that
            // separates overlapping circles.
            canvas.drawCircle(cx, r, r - padding, fill);
        }
    }
}
