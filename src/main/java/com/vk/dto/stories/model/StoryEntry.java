package com.vk.dto.stories.model;

import java.util.List;

/** A story: canFave when it may go to bookmarks; forceFave asks to offer that in any case. */
public class StoryEntry {
    public int id;
    public int ownerId;
    public String accessKey;
    public List<StoryAdsPixel> adsStatActions;
    public boolean canFave;
    public boolean forceFave;
}
