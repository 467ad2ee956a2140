/*
 * A contract action carrying a user id and a status, both fixed at construction, which it reports
 * to the contract through friendStatusChanged.
 */
package com.vk.stories.view;

public final class StoryViewShowAction implements StoryViewContainer.ContractAction {
   private final int status;
   private final int userId;

   public StoryViewShowAction(int userId, int status) {
      this.userId = userId;
      this.status = status;
   }

   @Override
   public final void apply(BaseStoryViewContract contract) {
      contract.friendStatusChanged(this.userId, this.status);
   }
}
