/*
 * Abstract description of how a time sticker's text is laid out and drawn: text, size, colors,
 * shadow, padding, corners and alignment. The StoryTimeHolder given at construction is kept for
 * subclasses to read, for example to get the text.
 */
package com.vk.stories.clickable.models.time.c;

import android.graphics.Typeface;
import android.text.Layout;

import com.vk.stories.clickable.models.time.StoryTimeHolder;

public abstract class TimeStyleParams {
    private final StoryTimeHolder holder;

    public TimeStyleParams(StoryTimeHolder storyTimeHolder) {
        this.holder = storyTimeHolder;
    }

    public abstract Layout.Alignment getAlignment();

    /**
     * Integer rather than int, so an implementation may return null, as WhiteParams does.
     */
    public abstract Integer getBackgroundColor();

    public abstract int getTextColor();

    /**
     * Nullable like getShadowRadius; RoundedParams returns null for both unless a subclass
     * overrides them.
     */
    public abstract Integer getShadowColor();

    public abstract Float getShadowRadius();

    public final StoryTimeHolder getHolder() {
        return this.holder;
    }

    public abstract float getPaddingBottom();

    public abstract float getPaddingTop();

    public abstract float getTextSize();

    public abstract float getShadowDx();

    public abstract float getLineSpacing();

    public abstract float getCornerRadius();

    public abstract float getPaddingRight();

    public abstract float getShadowDy();

    /**
     * Declared as CharSequence; RoundedParams narrows the return type to String.
     */
    public abstract CharSequence getText();

    public abstract float getPaddingLeft();

    public abstract Typeface getTypeface();

    public abstract boolean isAllCaps();
}
