/*
 * Shared base for the rounded time-sticker styles. It fixes the text size at 51 sp, line spacing
 * at -3 sp, padding at 5 dp on every side, the corner radius at 12 dp, center alignment and the
 * Font default typeface. Subclasses add text and background colors. The shadow offsets, shadow
 * color, shadow radius and allCaps are never assigned here, so they stay 0, null and false unless
 * a subclass overrides their getters.
 */
package com.vk.stories.clickable.models.time.c;

import android.graphics.Typeface;
import android.text.Layout;

import com.vk.core.ui.Font;
import com.vk.core.util.Screen;
import com.vk.stories.clickable.models.time.StoryTimeHolder;

public abstract class RoundedParams extends TimeStyleParams {
    /**
     * Computed per instance through Screen, so it reflects the display scaling at construction
     * time.
     */
    private final float textSize = Screen.sp(51);
    private final Typeface typeface = Font.Companion.getTypeface();
    /**
     * A negative value pulls stacked lines closer together than the font's default spacing.
     */
    private final float lineSpacing = Screen.sp(-3);
    private float shadowDx;
    private final float paddingLeft = Screen.dp(5);
    private final float paddingTop = Screen.dp(5);
    private final float paddingRight = Screen.dp(5);
    private final float paddingBottom = Screen.dp(5);
    private float shadowDy;
    private final float cornerRadius = Screen.dp(12);
    /**
     * Boxed and left null, giving no shadow color unless a subclass overrides getShadowColor.
     */
    private Integer shadowColor;
    private Float shadowRadius;
    private boolean allCaps;
    private final Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public RoundedParams(StoryTimeHolder storyTimeHolder) {
        super(storyTimeHolder);
    }

    @Override
    public Layout.Alignment getAlignment() {
        return this.alignment;
    }

    @Override
    public float getPaddingBottom() {
        return this.paddingBottom;
    }

    @Override
    public float getPaddingTop() {
        return this.paddingTop;
    }

    @Override
    public float getTextSize() {
        return this.textSize;
    }

    @Override
    public float getShadowDx() {
        return this.shadowDx;
    }

    @Override
    public float getLineSpacing() {
        return this.lineSpacing;
    }

    @Override
    public float getCornerRadius() {
        return this.cornerRadius;
    }

    @Override
    public Integer getShadowColor() {
        return this.shadowColor;
    }

    @Override
    public Float getShadowRadius() {
        return this.shadowRadius;
    }

    @Override
    public float getPaddingRight() {
        return this.paddingRight;
    }

    @Override
    public float getShadowDy() {
        return this.shadowDy;
    }

    @Override
    public String getText() {
        // Reads the holder's time text on every call instead of caching it, so the rendered text
        // follows changes in the holder.
        return getHolder().getTimeText();
    }

    @Override
    public float getPaddingLeft() {
        return this.paddingLeft;
    }

    @Override
    public Typeface getTypeface() {
        return this.typeface;
    }

    @Override
    public boolean isAllCaps() {
        return this.allCaps;
    }
}
