// Stand-in for the native RLottie renderer: keeps the animation's timing (frame rate, frames, current frame) and draws nothing.
package com.vk.rlottie;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.json.JSONObject;

public class RLottieDrawable extends Drawable {
    private final int width;
    private final int height;
    private int totalFrames = 1;
    private int frameDelay = 16;
    private int currentFrame;
    private int alpha = 255;
    private boolean paused;

    public RLottieDrawable(String json, int id, String cacheKey, int width, int height) {
        this.width = width;
        this.height = height;
        try {
            JSONObject o = new JSONObject(json);
            totalFrames = Math.max(1, o.optInt("op") - o.optInt("ip"));
            frameDelay = (int) (1000 / Math.max(1.0, o.optDouble("fr", 60)));
        } catch (Exception ignored) {
        }
    }

    public int getTotalFrames() {
        return totalFrames;
    }

    public int getFrameDelay() {
        return frameDelay;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setTime(int ms) {
        currentFrame = (ms / frameDelay) % totalFrames;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void stopAnimation() {
        paused = true;
        currentFrame = 0;
    }

    public void pauseAnimation() {
        paused = true;
    }

    public void resetAnimation() {
        currentFrame = 0;
    }

    public void recycle() {
        paused = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!paused) {
            currentFrame = (currentFrame + 1) % totalFrames;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * The filter is dropped and the alpha above is only stored, while the real drawable applies
     * both to the frames it renders.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
