/*
 * A rounded time style with black text on the story_white background. Both colors are read from
 * resources when each instance is built.
 */
package com.vk.stories.clickable.models.time.c;

import com.dalsaza.lite.R;
import com.vk.core.util.ResUtils;
import com.vk.stories.clickable.models.time.StoryTimeHolder;

public final class BlackParams extends RoundedParams {
    private final int textColor = ResUtils.getColor(R.color.black);
    private final int backgroundColor = ResUtils.getColor(R.color.story_white);

    public BlackParams(StoryTimeHolder storyTimeHolder) {
        super(storyTimeHolder);
    }

    @Override
    public Integer getBackgroundColor() {
        // Boxed because the base type returns Integer, which lets a style return null, as
        // WhiteParams does.
        return Integer.valueOf(this.backgroundColor);
    }

    @Override
    public int getTextColor() {
        return this.textColor;
    }
}
