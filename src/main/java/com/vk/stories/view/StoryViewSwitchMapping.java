/*
 * Sizes an int table to SourceTransitionStory; only the ordinal of EXPIRED_TIME maps to 1, and all
 * others stay 0.
 */
package com.vk.stories.view;

public final class StoryViewSwitchMapping {
   public static final int[] WhenMappings = new int[StoryView.SourceTransitionStory.values().length];

   static {
      WhenMappings[StoryView.SourceTransitionStory.EXPIRED_TIME.ordinal()] = 1;
   }
}
