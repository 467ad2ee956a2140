/*
 * A stateless contract action, shared through one instance, that stops whichever contract it is
 * applied to.
 */
package com.vk.stories.view;

public final class StoryStopAction implements StoryViewContainer.ContractAction {
   public static final StoryStopAction INSTANCE = new StoryStopAction();

   private StoryStopAction() {
   }

   @Override
   public final void apply(BaseStoryViewContract contract) {
      contract.stop();
   }
}
