package com.vk.dto.stories.model;

/** An ad statistics url to request when the viewer does its action. */
public final class StoryAdsPixel {
    private final StoryViewAction action;
    private final String url;

    public StoryAdsPixel(StoryViewAction action, String url) {
        this.action = action;
        this.url = url;
    }

    public StoryViewAction viewAction() {
        return action;
    }

    public String url() {
        return url;
    }
}
