/*
 * Abstract circular image view that draws a border arc filled from `bitmap` through a shader,
 * sweeping clockwise from the top by `selectionAmount`. A subclass must assign `bitmap` before the
 * first size change, because `onSizeChanged` calls `updateShader`, which reads its size to scale
 * the shader and place `borderRect`. `startSelectionAnimation` drives `SELECTION_AMOUNT` from 0 to
 * 1, and each frame reaches `setSelectionAmount`, which invalidates so `drawBorder` repaints the
 * grown arc. The padding helpers add or remove room for the border around the image.
 */
package com.vk.stories.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Property;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.vk.core.util.AnimationUtils;
import com.vk.core.util.Screen;

public abstract class BorderedCircleImageView extends ClippedImageView {
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator selectionAnimator;
    protected int borderWidth = Screen.dp(2);
    /**
     * Handing this `Property` object to `ObjectAnimator` makes the animator call `get` and `set`
     * directly instead of looking up methods from the name string.
     */
    public static final Property<BorderedCircleImageView,Float> SELECTION_AMOUNT = new Property<BorderedCircleImageView, Float>(Float.class, "borderDegrees") {
        @Override public Float get(BorderedCircleImageView object) {
            return object.getSelectionAmount();
        }

        @Override public void set(BorderedCircleImageView object, Float value) {
            object.setSelectionAmount(value);
        }
    };
    /**
     * Starts at 1 so the full 360-degree border shows until an animation resets it; 0.5 would
     * sweep 180 degrees.
     */
    private float selectionAmount = 1.0F;
    protected Bitmap bitmap;
    private final Matrix shaderMatrix = new Matrix();
    private final RectF srcRect = new RectF();
    private final RectF dstRect = new RectF();
    private final RectF borderRect = new RectF();

    public BorderedCircleImageView(Context context) {
        super(context);
    }

    public BorderedCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderedCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void drawBorder(Canvas canvas) {
        // Starts at -90 degrees, which is 12 o'clock; `selectionAmount` 0.25 sweeps 90 degrees to
        // 3 o'clock. `useCenter` true draws a wedge that closes at the centre, not a thin stroke.
        canvas.drawArc(borderRect, -90, 360 * selectionAmount, true, borderPaint);
    }

    @Override
    protected void setupHierarchy(GenericDraweeHierarchyBuilder builder) {
        super.setupHierarchy(builder);
        // Circle rounding, centre-crop and a 1:1 aspect ratio keep the image a centred disc that
        // lines up with the square `borderRect`.
        builder.setRoundingParams(RoundingParams.asCircle());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        builder.setDesiredAspectRatio(1.0F);
    }

    // Fits the border bitmap into the view through a shader and keeps the arc bounds in sync with it.
    protected void updateShader(int right, int bottom) {
        // `bitmap` must be non-null here; its full pixel size is the source rectangle.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(0, 0, right, bottom);
        // `CENTER` keeps the bitmap's aspect ratio. A 100x50 bitmap in a 200x200 view scales by 2
        // to 200x100, centred at y 50..150.
        shaderMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        borderPaint.setShader(shader);
        // `borderRect` gets the mapped bitmap bounds, (0,50,200,150) in that example, so the arc
        // covers exactly the shaded area.
        shaderMatrix.mapRect(borderRect, srcRect);
    }

    protected float getSelectionAmount() {
        return selectionAmount;
    }

    protected void cancelSelectionAnimation() {
        if (selectionAnimator != null) {
            selectionAnimator.cancel();
            // Clearing the reference makes a second call a no-op.
            selectionAnimator = null;
        }
    }

    protected void clearBorderPadding() {
        setPadding(0, 0, 0, 0);
    }

    protected void applyBorderPadding() {
        // With the default 2dp `borderWidth`, each side gets 4dp, which shrinks the image so the
        // border shows around it.
        setPadding(2 * borderWidth, 2 * borderWidth, 2 * borderWidth, 2 * borderWidth);
    }

    protected void startSelectionAnimation() {
        // Resetting to 0 first hides the border during the 800 ms start delay, before the
        // animator's first frame.
        setSelectionAmount(0.0F);
        selectionAnimator = ObjectAnimator.ofFloat(this, SELECTION_AMOUNT, 0.0F, 1.0F);
        selectionAnimator.setInterpolator(AnimationUtils.DEFAULT_INTERPOLATOR);
        selectionAnimator.setDuration(600L);
        selectionAnimator.setStartDelay(800L);
        selectionAnimator.start();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader and arc bounds depend on the view size, so they are rebuilt on every size
        // change.
        updateShader(w, h);
    }

    public void setBorderAlpha(int alpha) {
        borderPaint.setAlpha(alpha);
    }

    public void setBorderColorFilter(ColorFilter cf) {
        borderPaint.setColorFilter(cf);
    }

    protected void setSelectionAmount(float selectionAmount) {
        this.selectionAmount = selectionAmount;
        // Invalidating on each set makes every animation frame redraw the arc.
        invalidate();
    }
}
