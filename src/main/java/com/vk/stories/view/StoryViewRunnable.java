/*
 * A runnable that calls pause on the captured BaseStoryView when run.
 */
package com.vk.stories.view;

public final class StoryViewRunnable implements Runnable {
   private final BaseStoryView view;

   public StoryViewRunnable(BaseStoryView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.pause();
   }
}
