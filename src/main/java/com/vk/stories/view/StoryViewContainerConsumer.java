/*
 * An RxJava consumer that forwards each Long it receives to the count listener, together with the
 * two ids captured at construction, in firstId then secondId order.
 */
package com.vk.stories.view;

import io.reactivex.functions.Consumer;

public final class StoryViewContainerConsumer implements Consumer<Long> {
   private final StoryViewContainer.CountListener countListener;
   private final int firstId;
   private final int secondId;

   public StoryViewContainerConsumer(StoryViewContainer.CountListener countListener, int firstId, int secondId) {
      this.countListener = countListener;
      this.firstId = firstId;
      this.secondId = secondId;
   }

   @Override
   public final void accept(Long value) {
      this.countListener.setCount(this.firstId, this.secondId, value);
   }
}
