/*
 * Wraps an upload result as a contract action, so that applying it to a contract hands both to
 * StoryViewContainer.applyUploadResult.
 */
package com.vk.stories.view;

import com.vk.stories.StoriesController;

public final class StoriesControllerAction implements StoryViewContainer.ContractAction {
   private final StoriesController.UploadResult action;

   public StoriesControllerAction(StoriesController.UploadResult action) {
      this.action = action;
   }

   @Override
   public final void apply(BaseStoryViewContract contract) {
      StoryViewContainer.applyUploadResult(this.action, contract);
   }
}
