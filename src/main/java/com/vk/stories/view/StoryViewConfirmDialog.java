/*
 * Closes the story view, first asking through an alert dialog when the entry's confirmBeforeClose
 * is nonzero. The dialog is registered with the view through setDialog.
 */
package com.vk.stories.view;

import android.content.DialogInterface;

import com.dalsaza.lite.R;
import com.vk.core.dialogs.alert.VkAlertDialog;
import com.vk.dto.stories.model.StoryEntry;

class StoryViewConfirmDialog implements Runnable {
    final StoryEntry entry;
    final StoryView  view;

    StoryViewConfirmDialog(StoryView view, StoryEntry entry) {
        this.view = view;
        this.entry = entry;
    }

    @Override
    public void run() {
        // Entries with the flag set ask for confirmation before closing
        if (this.entry.confirmBeforeClose != 0) {
            VkAlertDialog.Builder builder = new VkAlertDialog.Builder(this.view.getContext());
            builder.setMessage(R.string.story_confirm_close);
            // The positive button closes the view through onConfirm. The negative button runs an
            // empty lambda, so the view stays open.
            builder.setPositiveButton(R.string.delete, this::onConfirm);
            builder.setNegativeButton(R.string.story_close_stay, (dialog, which) -> {});
            this.view.setDialog(builder.show());
        } else {
            this.view.close();
        }
    }

    public void onConfirm(DialogInterface dialog, int which) {
        this.view.close();
    }
}
