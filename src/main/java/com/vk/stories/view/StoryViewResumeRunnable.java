/*
 * A runnable that calls resume on the captured BaseStoryView when run.
 */
package com.vk.stories.view;

public final class StoryViewResumeRunnable implements Runnable {
   private final BaseStoryView view;

   public StoryViewResumeRunnable(BaseStoryView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.resume();
   }
}
