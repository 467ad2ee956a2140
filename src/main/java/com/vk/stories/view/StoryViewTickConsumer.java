/*
 * An RxJava consumer that hands each Long it receives to the story view's onTick.
 */
package com.vk.stories.view;

import io.reactivex.functions.Consumer;

public final class StoryViewTickConsumer implements Consumer<Long> {
   private final StoryView view;

   public StoryViewTickConsumer(StoryView view) {
      this.view = view;
   }

   @Override
   public final void accept(Long value) {
      this.view.onTick(value);
   }
}
