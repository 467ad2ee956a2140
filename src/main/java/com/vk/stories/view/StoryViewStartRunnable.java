/*
 * A runnable that calls start on the captured BaseStoryView when run.
 */
package com.vk.stories.view;

public final class StoryViewStartRunnable implements Runnable {
   private final BaseStoryView view;

   public StoryViewStartRunnable(BaseStoryView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.start();
   }
}
