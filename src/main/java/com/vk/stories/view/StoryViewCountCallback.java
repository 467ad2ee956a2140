/*
 * Handles the response to the refresh started by StoryViewCountRunnable, reaching the story view
 * through the runnable, alert and delayed chain. An error hides the progress and shows a generic
 * error toast.
 */
package com.vk.stories.view;

import com.dalsaza.lite.R;
import com.vk.api.base.ApiCallback;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.core.util.ToastUtils;
import com.vk.dto.stories.model.GetStoriesResponse;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.stories.util.StoriesUtil;

class StoryViewCountCallback implements ApiCallback<Object> {
    final StoryViewCountRunnable runnable;

    StoryViewCountCallback(StoryViewCountRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onError(VKApiExecutionException ex) {
        this.runnable.alert.delayed.view.hideProgress();
        ToastUtils.showToast(R.string.error);
    }

    @Override
    public void onSuccess(Object result) {
        // the owner's reloaded stories take the place of the ones shown
        StoriesContainer c = StoriesUtil.findContainer(((GetStoriesResponse) result).containers, this.runnable.alert.delayed.view.data.getContainerId());
        // When no container matches the view's container id, the entries stay as they were, but
        // the toast and the showStory call still follow.
        if (c != null) {
            this.runnable.alert.delayed.view.data.getStoryEntries().clear();
            this.runnable.alert.delayed.view.data.getStoryEntries().addAll(c.getStoryEntries());
        }
        ToastUtils.showToast(this.runnable.alert.delayed.view.getResources().getString(R.string.story_count_refreshed, new Object[]{this.runnable.alert.delayed.view.formatter.format(this.runnable.alert.delayed.view.data.getOwnerId())}));
        // Passes -1, unlike the single-story refresh, which passes the saved index.
        this.runnable.alert.delayed.view.showStory(-1);
    }
}
