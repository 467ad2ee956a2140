/*
 * Callbacks a community chats view receives: pages of group chats with reload and has-more flags,
 * errors, progress hiding, chat creation and disposable tracking.
 */
package com.vk.profile.presenter;

import common.mvp.base.BaseContract1;

import com.vk.dto.common.data.VKList;
import com.vk.dto.group.GroupChat;

import io.reactivex.disposables.Disposable;

public interface CommunityChatsContract1 extends BaseContract1<CommunityChatsContract> {
    void addDisposable(Disposable disposable);

    void hideProgress();

    void showChats(VKList<GroupChat> chats, boolean isReload, boolean hasMore);

    void onError();

    void openChatCreate();
}
