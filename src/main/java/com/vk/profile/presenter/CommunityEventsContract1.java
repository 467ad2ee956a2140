/*
 * Callbacks a community events view receives: pages of event groups with reload and has-more
 * flags, errors, and disposables to track.
 */
package com.vk.profile.presenter;

import common.mvp.base.BaseContract1;

import com.vk.dto.common.data.VKList;
import com.vk.dto.group.Group;

import io.reactivex.disposables.Disposable;

public interface CommunityEventsContract1 extends BaseContract1<CommunityEventsContract> {
    void showEvents(VKList<Group> events, boolean isReload, boolean hasMore);

    void addDisposable(Disposable disposable);

    void onError();
}
