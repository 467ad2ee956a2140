/*
 * Carries a story box text request over the VkUi event bus, tagged SHOW_STORY_BOX with its request
 * id, together with the start and end offsets the sender gave.
 */
package com.vk.webapp;

import com.vk.webapp.internal.data.JsApiMethodType;

public final class StoryBoxTextRxEvent extends VkUiBaseRxEvent {
    private final int endOffset;
    private final int startOffset;
    private final String text;

    public StoryBoxTextRxEvent(int requestId, String text, int startOffset, int endOffset) {
        // The text is also handed to the base class as its payload.
        super(JsApiMethodType.SHOW_STORY_BOX, requestId, text);
        this.text = text;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public String getPayload() {
        return this.text;
    }

    public final int getStartOffset() {
        return this.startOffset;
    }

    public final int getEndOffset() {
        return this.endOffset;
    }
}
