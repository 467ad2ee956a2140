/*
 * A stateless contract action, shared through one instance, that asks whichever contract it is
 * applied to to reload.
 */
package com.vk.stories.view;

public final class StoryViewReloadAction implements StoryViewContainer.ContractAction {
   public static final StoryViewReloadAction INSTANCE = new StoryViewReloadAction();

   private StoryViewReloadAction() {
   }

   @Override
   public final void apply(BaseStoryViewContract contract) {
      contract.reload();
   }
}
