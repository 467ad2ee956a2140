/*
 * Turns friend and group status broadcasts into contract actions dispatched on the captured
 * container through StoryViewContainer.dispatch.
 */
package com.vk.stories.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StoryViewStatusReceiver extends BroadcastReceiver {
    final StoryViewContainer  container;

    StoryViewStatusReceiver(StoryViewContainer container) {
        this.container = container;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Both extras are read before the action is checked and default to 0 when absent, so a
        // broadcast without them dispatches id 0 and status 0. Any other action is ignored.
        final int ownerId = intent.getIntExtra("id", 0);
        final int status = intent.getIntExtra("status", 0);
        if ("com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED".equals(intent.getAction())) {
            StoryViewContainer.dispatch(this.container, new StoryViewShowAction(ownerId, status));
        } else if ("com.vkontakte.android.ACTION_GROUP_STATUS_CHANGED".equals(intent.getAction())) {
            StoryViewContainer.dispatch(this.container, new StoryViewChangeAction(ownerId, status));
        }
    }
}
