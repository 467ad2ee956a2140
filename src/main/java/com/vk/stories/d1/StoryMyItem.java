/*
 * Singleton marker object with a private constructor and no members.
 */
package com.vk.stories.d1;

public final class StoryMyItem {
    public static final StoryMyItem INSTANCE = new StoryMyItem();

    private StoryMyItem() {
    }
}
