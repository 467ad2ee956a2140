/*
 * A rounded time style with white text and a null background color.
 */
package com.vk.stories.clickable.models.time.c;

import com.dalsaza.lite.R;
import com.vk.core.util.ResUtils;
import com.vk.stories.clickable.models.time.StoryTimeHolder;

public final class WhiteParams extends RoundedParams {
    private final int textColor = ResUtils.getColor(R.color.story_white);
    /**
     * Never assigned, so getBackgroundColor always returns null for this style.
     */
    private Integer backgroundColor;

    public WhiteParams(StoryTimeHolder storyTimeHolder) {
        super(storyTimeHolder);
    }

    @Override
    public Integer getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public int getTextColor() {
        return this.textColor;
    }
}
