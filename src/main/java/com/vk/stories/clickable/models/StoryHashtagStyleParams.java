/*
 * Declares the colors, size and typeface a hashtag sticker style must supply.
 */
package com.vk.stories.clickable.models;

import android.graphics.Typeface;

public interface StoryHashtagStyleParams {
    StoryGradientColor getGradientColor();

    int getHeight();

    int getStrokeColor();

    int getTextColor();

    Typeface getTypeface();

    int getWidth();
}
