package com.vk.stories.clickable.models.time.c;

import com.vk.core.util.ResUtils;
import com.vk.stories.clickable.models.time.StoryTimeHolder;

/**
 * Rounded time style with fixed text and background colours, read when the object is built.
 */
public final class BlackParams extends RoundedParams {
    private final int textColor = ResUtils.getColor(2131099701);
    /**
     * Returned boxed and never null, unlike WhiteParams, which leaves its background null.
     */
    private final int backgroundColor = ResUtils.getColor(2131100428);

    public BlackParams(StoryTimeHolder storyTimeHolder) {
        super(storyTimeHolder);
    }

    @Override
    public Integer getBackgroundColor() {
        return Integer.valueOf(this.backgroundColor);
    }

    @Override
    public int getTextColor() {
        return this.textColor;
    }
}
