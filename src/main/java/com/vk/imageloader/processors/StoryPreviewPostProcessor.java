package com.vk.imageloader.processors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.facebook.imagepipeline.request.BasePostprocessor;

/** Blurs an image for a preview: it is shrunk to at most size px, by radius more, and drawn back to full size. */
public class StoryPreviewPostProcessor extends BasePostprocessor {
    private final int radius;
    private final int size;

    public StoryPreviewPostProcessor(int radius, int size) {
        this.radius = radius;
        this.size = size;
    }

    @Override
    public void process(Bitmap dest, Bitmap source) {
        float scale = Math.min(1f, size / (float) Math.max(source.getWidth(), source.getHeight())) / radius;
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        new Canvas(dest).drawBitmap(small, null, new Rect(0, 0, dest.getWidth(), dest.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        small.recycle();
    }

    @Override
    public String getName() {
        return "StoryPreviewPostProcessor" + radius + "x" + size;
    }
}
