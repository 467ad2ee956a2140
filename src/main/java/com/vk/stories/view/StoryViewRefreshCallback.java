package com.vk.stories.view;

import com.vk.api.base.ApiCallback;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.core.util.ToastUtils;

/**
 * Handles the result of the refresh started by StoryViewRefreshRunnable; both outcomes hide the
 * progress shown there.
 */
class StoryViewRefreshCallback implements ApiCallback {

    final StoryViewRefreshRunnable runnable;


    StoryViewRefreshCallback(StoryViewRefreshRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onError(VKApiExecutionException ex) {
        this.runnable.alert.delayed.view.hideProgress();
        ToastUtils.showToast(2131886953);
    }

    @Override
    public void onSuccess(Object result) {
        this.runnable.alert.delayed.view.hideProgress();
        ToastUtils.showToast(2131889993);
        // Only on success, reopens the story at the index captured by the delayed runnable.
        this.runnable.alert.delayed.view.showStory(this.runnable.alert.delayed.index);
    }
}
