/*
 * Carries a story box title and subtitle over the VkUi event bus under SHOW_STORY_BOX; the title
 * is also the payload that getPayload returns.
 */
package com.vk.webapp;

import com.vk.webapp.internal.data.JsApiMethodType;

public final class StoryBoxTitleRxEvent extends VkUiBaseRxEvent {
    private final String subtitle;
    private final String title;

    public StoryBoxTitleRxEvent(int requestId, String title, String subtitle) {
        super(JsApiMethodType.SHOW_STORY_BOX, requestId, title);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public String getPayload() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
