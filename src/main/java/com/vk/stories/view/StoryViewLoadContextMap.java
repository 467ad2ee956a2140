/*
 * Maps LoadContext ordinals to case numbers: NEW to 1, ALL to 2, OWNER to 3 and
 * ALL_BY_SINGLE_STORY to 4. Any other constant stays 0.
 */
package com.vk.stories.view;

import com.vk.stories.LoadContext;

class StoryViewLoadContextMap {
    static final int[]  $EnumSwitchMapping$0 = new int[LoadContext.values().length];

    static {
        // Each assignment sits in its own try, so a constant that is missing at run time leaves
        // its slot at 0 without stopping the rest.
        try {
            $EnumSwitchMapping$0[LoadContext.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[LoadContext.ALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[LoadContext.OWNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[LoadContext.ALL_BY_SINGLE_STORY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
