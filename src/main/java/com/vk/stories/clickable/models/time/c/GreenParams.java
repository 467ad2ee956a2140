/*
 * A rounded time style with green text on a black background and a green glow. It is the only
 * style shown that fills in the shadow color and radius, which RoundedParams leaves null.
 */
package com.vk.stories.clickable.models.time.c;

import com.dalsaza.lite.R;
import com.vk.core.util.ResUtils;
import com.vk.core.util.Screen;
import com.vk.stories.clickable.models.time.StoryTimeHolder;

public final class GreenParams extends RoundedParams {
    private final int textColor = ResUtils.getColor(R.color.story_time_green);
    private final Integer backgroundColor = Integer.valueOf(ResUtils.getColor(R.color.black));
    /**
     * Screen.dp converts 6 dp to pixels for the current display, so the glow size follows screen
     * density.
     */
    private final float shadowRadius = ((float) Screen.dp(6));
    private final int shadowColor = ResUtils.getColor(R.color.story_time_green_shadow);

    public GreenParams(StoryTimeHolder storyTimeHolder) {
        super(storyTimeHolder);
    }

    @Override
    public Integer getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public Integer getShadowColor() {
        return Integer.valueOf(this.shadowColor);
    }

    @Override
    public Float getShadowRadius() {
        return Float.valueOf(this.shadowRadius);
    }

    @Override
    public int getTextColor() {
        return this.textColor;
    }
}
