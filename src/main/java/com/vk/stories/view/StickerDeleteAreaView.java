/*
 * Circular delete target for stickers, drawn from `progress` in 0..1. A ring bitmap and a filled
 * circle grow from `MIN_RADIUS` to `MAX_RADIUS`, the circle's colour moves from white toward a
 * second colour, and two icons crossfade at the halfway point. `animateShow` and `animateHide`
 * tween `progress` to 1 or 0 through `PROGRESS`, and each frame's `setProgress` invalidates so
 * `onDraw` repaints. Only one `AnimatorSet` runs at a time; starting another cancels the previous
 * one.
 */
package com.vk.stories.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.dalsaza.lite.R;
import com.vk.core.util.AnimationUtils;
import com.vk.core.util.Screen;

public class StickerDeleteAreaView extends View {
    public static final Property<StickerDeleteAreaView, Float> PROGRESS = new Property<StickerDeleteAreaView, Float>(Float.class, "progress") {
        @Override
        public Float get(StickerDeleteAreaView view) {
            return Float.valueOf(view.getProgress());
        }

        @Override
        public void set(StickerDeleteAreaView view, Float value) {
            view.setProgress(value.floatValue());
        }
    };
    /**
     * 29dp at full progress and 25dp at rest.
     */
    private static final int MAX_RADIUS = Screen.dp(58) / 2;
    private static final int MIN_RADIUS = Screen.dp(50) / 2;
    private AnimatorSet animatorSet;
    private Bitmap bitmapIcon;
    private Bitmap bitmapIconAlt;
    private Bitmap bitmapRing;
    private final RectF bounds = new RectF();
    /**
     * Flag 1 is anti-aliasing. The bitmap paint's 7 adds bitmap filtering and dithering, which
     * smooths the scaled ring and icons.
     */
    private final Paint fillPaint = new Paint(1);
    private final Paint bitmapPaint = new Paint(7);
    private float progress = 0.0f;

    public boolean hasOverlappingRendering() {
        return false;
    }

    public StickerDeleteAreaView(Context context) {
        super(context);
        // Every constructor loads the bitmaps, because `onDraw` draws them without a null check.
        loadBitmaps();
    }

    public StickerDeleteAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public StickerDeleteAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps();
    }

    private void cancelAnimation() {
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
            this.animatorSet = null;
        }
    }

    private AnimatorSet createAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Routing cancel to the end handler clears the field on both paths.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dropping the finished set means a later `cancelAnimation` won't touch a
                // completed animator.
                StickerDeleteAreaView.this.animatorSet = null;
            }
        });
        return animatorSet;
    }

    private void loadBitmaps() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the resource's pixel size without density scaling; `onDraw` scales each
        // bitmap into its own bounds anyway.
        options.inScaled = false;
        this.bitmapRing = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete_ring, options);
        this.bitmapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete_icon, options);
        this.bitmapIconAlt = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete_icon_alt, options);
    }

    public AnimatorSet animateHide() {
        return animateProgressTo(0.0f);
    }

    public AnimatorSet animateProgressTo(float progress) {
        // Cancelling first stops two animators from writing `progress` at once.
        cancelAnimation();
        this.animatorSet = createAnimatorSet();
        AnimatorSet animatorSet = this.animatorSet;
        Animator[] animatorArr = new Animator[1];
        // With one value, the animator starts from the current `getProgress()`, so hiding mid-show
        // reverses from where it stands, over 225 ms.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, PROGRESS, progress).setDuration(225L);
        AnimationUtils.setupAnimator(progressAnimator);
        animatorArr[0] = progressAnimator;
        animatorSet.playTogether(animatorArr);
        this.animatorSet.start();
        // Returned so callers can add listeners or chain the running set.
        return this.animatorSet;
    }

    public AnimatorSet animateShow() {
        return animateProgressTo(1.0f);
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewCenterX = canvas.getWidth() / 2;
        float viewCenterY = canvas.getHeight() / 2;
        // Radius runs from `MIN_RADIUS` at progress 0 to `MAX_RADIUS` at progress 1, the same
        // argument order as the alpha blends below.
        float radius = AnimationUtils.lerp(this.progress, MIN_RADIUS, MAX_RADIUS);
        // The ring's half-size follows the radius: about 38.6dp at rest and 44.8dp at full
        // progress.
        float _68dp = radius * 1.5454545F;
        this.bounds.set(viewCenterX - _68dp, viewCenterY - _68dp, _68dp + viewCenterX, _68dp + viewCenterY);
        // The icon draw below leaves a lowered alpha on this paint, so it is reset to opaque
        // before drawing the ring.
        this.bitmapPaint.setAlpha(255);
        canvas.drawBitmap(this.bitmapRing, (Rect) null, this.bounds, this.bitmapPaint);
        int circleColor = AnimationUtils.lerpColor(this.progress, -1, -1621181);
        this.fillPaint.setColor(circleColor);
        canvas.drawCircle(viewCenterX, viewCenterY, radius, this.fillPaint);
        // Icon bounds stay at `MIN_RADIUS`, so the icons do not grow with the circle.
        this.bounds.set(viewCenterX - MIN_RADIUS, viewCenterY - MIN_RADIUS, MIN_RADIUS + viewCenterX, MIN_RADIUS + viewCenterY);
        float f = this.progress;
        // The first icon fades out during the first half, the second one fades in during the second half.
        if (f < 0.5d) {
            // Progress 0.25 maps to 0.5 here, giving alpha about 127; at 0.5 drawing switches to
            // the alt icon at alpha 0.
            this.bitmapPaint.setAlpha(AnimationUtils.lerp(f / 0.5f, 255, 0));
            canvas.drawBitmap(this.bitmapIcon, (Rect) null, this.bounds, this.bitmapPaint);
            return;
        }
        // Progress 0.75 maps to 0.5 for the alt icon's fade-in; at 1 it is fully opaque.
        this.bitmapPaint.setAlpha(AnimationUtils.lerp((f - 0.5f) / 0.5f, 0, 255));
        canvas.drawBitmap(this.bitmapIconAlt, (Rect) null, this.bounds, this.bitmapPaint);
    }

    public void setProgress(float progress) {
        // Invalidating here makes each animation frame repaint.
        this.progress = progress;
        invalidate();
    }
}
