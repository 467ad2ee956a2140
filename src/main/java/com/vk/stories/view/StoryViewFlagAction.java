/*
 * A contract action carrying a boolean fixed at construction; applying it passes that boolean and
 * the contract to StoryViewContainer.applyEnabled.
 */
package com.vk.stories.view;

public final class StoryViewFlagAction implements StoryViewContainer.ContractAction {
   private final boolean enabled;

   public StoryViewFlagAction(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public final void apply(BaseStoryViewContract contract) {
      StoryViewContainer.applyEnabled(this.enabled, contract);
   }
}
