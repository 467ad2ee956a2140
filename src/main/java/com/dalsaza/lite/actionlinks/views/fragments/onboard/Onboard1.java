/*
 * View contract that receives the onboarding response from the video action-buttons call and can
 * hide loading, show an error, complete or dismiss.
 */
package com.dalsaza.lite.actionlinks.views.fragments.onboard;

import common.mvp.base.BaseContract1;

import com.vk.api.video.VideoGetActionButtonsOnboarding;

public interface Onboard1 extends BaseContract1<Onboard> {
    void setData(VideoGetActionButtonsOnboarding.Response response);

    void dismiss();

    void hideLoading();

    void onComplete();

    void showError();
}
