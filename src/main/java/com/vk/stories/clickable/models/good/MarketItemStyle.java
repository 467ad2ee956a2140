/*
 * Lists the color schemes for market item stickers. The single WHITE constant supplies a start and
 * end text color and a background color.
 */
package com.vk.stories.clickable.models.good;

import androidx.annotation.ColorInt;

import com.dalsaza.lite.R;
import com.vk.core.util.ResUtils;

public enum MarketItemStyle {
    /**
     * The three colors are looked up through ResUtils once, when the enum class is first
     * initialized. The getters then only return the stored ints.
     */
    WHITE(ResUtils.getColor(R.color.story_market_start), ResUtils.getColor(R.color.story_market_end), ResUtils.getColor(R.color.story_white));
    
    private final int startTextColor;
    private final int endTextColor;
    private final int backgroundColor;

    private MarketItemStyle(@ColorInt int startTextColor, int endTextColor, int backgroundColor) {
        this.startTextColor = startTextColor;
        this.endTextColor = endTextColor;
        this.backgroundColor = backgroundColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getEndTextColor() {
        return this.endTextColor;
    }

    public final int getStartTextColor() {
        return this.startTextColor;
    }
}
