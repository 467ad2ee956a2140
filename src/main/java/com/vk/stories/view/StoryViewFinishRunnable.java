/*
 * A runnable that calls finish on the captured BaseStoryView when run.
 */
package com.vk.stories.view;

public final class StoryViewFinishRunnable implements Runnable {
   private final BaseStoryView view;

   public StoryViewFinishRunnable(BaseStoryView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.finish();
   }
}
