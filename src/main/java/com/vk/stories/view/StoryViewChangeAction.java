/*
 * A contract action carrying a group id and a status, both fixed at construction, which it reports
 * to the contract through groupStatusChanged.
 */
package com.vk.stories.view;

public final class StoryViewChangeAction implements StoryViewContainer.ContractAction {
   private final int groupId;
   private final int status;

   public StoryViewChangeAction(int groupId, int status) {
      this.groupId = groupId;
      this.status = status;
   }

   @Override
   public final void apply(BaseStoryViewContract contract) {
      contract.groupStatusChanged(this.groupId, this.status);
   }
}
