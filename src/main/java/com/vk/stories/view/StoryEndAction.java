/*
 * A stateless contract action, shared through one instance, that ends whichever contract it is
 * applied to.
 */
package com.vk.stories.view;

public final class StoryEndAction implements StoryViewContainer.ContractAction {
   public static final StoryEndAction INSTANCE = new StoryEndAction();

   private StoryEndAction() {
   }

   @Override
   public final void apply(BaseStoryViewContract contract) {
      contract.end();
   }
}
