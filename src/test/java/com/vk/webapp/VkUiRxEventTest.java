/*
 * Checks that story-box events posted on the shared event bus reach a subscriber in posting order,
 * keeping their request code, text payload and, for text events, the end offset.
 */
package com.vk.webapp;

import static org.junit.Assert.assertEquals;

import com.vk.webapp.internal.data.JsApiMethodType;

import io.reactivex.observers.TestObserver;

import org.junit.Test;

public class VkUiRxEventTest {
    @Test
    public void storyBoxEventsReachTheBusWithTheirRequestAndText() {
        TestObserver<VkUiBaseRxEvent> seen = VkUiRxEvent.getBus().events().test();
        VkUiRxEvent.getBus().post(new StoryBoxTextRxEvent(7, "hello", 1, 4));
        VkUiRxEvent.getBus().post(new StoryBoxTitleRxEvent(8, "title", "sub"));
        seen.assertValueCount(2);
        VkUiBaseRxEvent text = seen.values().get(0);
        // Both event kinds share the SHOW_STORY_BOX type; the first, built with code 7 and last
        // argument 4, is checked field by field.
        assertEquals(JsApiMethodType.SHOW_STORY_BOX, text.getType());
        assertEquals(7, text.getCode());
        assertEquals("hello", text.getPayload());
        assertEquals(4, ((StoryBoxTextRxEvent) text).getEndOffset());
        assertEquals("title", seen.values().get(1).getPayload());
    }
}
