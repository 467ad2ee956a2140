/*
 * A contract action carrying one story entry; applying it passes that entry and the contract to
 * StoryViewContainer.applyEntry.
 */
package com.vk.stories.view;

import com.vk.dto.stories.model.StoryEntry;

public final class StoryViewEntryAction implements StoryViewContainer.ContractAction {
   private final StoryEntry entry;

   public StoryViewEntryAction(StoryEntry entry) {
      this.entry = entry;
   }

   @Override
   public final void apply(BaseStoryViewContract contract) {
      StoryViewContainer.applyEntry(this.entry, contract);
   }
}
