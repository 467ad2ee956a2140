/*
 * A stateless contract action, shared through one instance, that hides whichever contract it is
 * applied to.
 */
package com.vk.stories.view;

public final class StoryViewHideAction implements StoryViewContainer.ContractAction {
   public static final StoryViewHideAction INSTANCE = new StoryViewHideAction();

   private StoryViewHideAction() {
   }

   @Override
   public final void apply(BaseStoryViewContract contract) {
      contract.hide();
   }
}
