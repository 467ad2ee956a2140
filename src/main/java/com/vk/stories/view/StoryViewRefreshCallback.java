/*
 * Handles the response to the single-story refresh started by StoryViewRefreshRunnable, reaching
 * the story view and the saved index through the runnable, alert and delayed chain. An error hides
 * the progress and shows a generic error toast.
 */
package com.vk.stories.view;

import com.dalsaza.lite.R;
import com.vk.api.base.ApiCallback;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.core.util.ToastUtils;
import com.vk.dto.stories.model.GetStoriesResponse;
import com.vk.dto.stories.model.StoriesContainer;

class StoryViewRefreshCallback implements ApiCallback {

    final StoryViewRefreshRunnable runnable;


    StoryViewRefreshCallback(StoryViewRefreshRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onError(VKApiExecutionException ex) {
        this.runnable.alert.delayed.view.hideProgress();
        ToastUtils.showToast(R.string.error);
    }

    @Override
    public void onSuccess(Object result) {
        // the refreshed story takes the place of the one shown
        java.util.List<StoriesContainer> containers = ((GetStoriesResponse) result).containers;
        if (!containers.isEmpty()) {
            // List.set needs the saved index to still lie inside the entry list when the response
            // arrives. An empty response leaves the entry unchanged, but the story is still
            // reshown.
            this.runnable.alert.delayed.view.data.getStoryEntries().set(this.runnable.alert.delayed.index, containers.get(0).getFirstEntry());
        }
        this.runnable.alert.delayed.view.hideProgress();
        ToastUtils.showToast(R.string.story_refreshed);
        this.runnable.alert.delayed.view.showStory(this.runnable.alert.delayed.index);
    }
}
