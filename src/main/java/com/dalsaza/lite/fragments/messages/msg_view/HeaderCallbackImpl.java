/*
 * Relays the message view header's action callback to MsgViewFragment.handleHeaderAction.
 */
package com.dalsaza.lite.fragments.messages.msg_view;

import androidx.annotation.UiThread;

import com.vk.im.ui.components.msg_view.header.MsgViewHeaderComponentCallback;

/**
 * The annotation marks these calls as belonging on the main thread, where fragment code can touch
 * views.
 */
@UiThread
public final class HeaderCallbackImpl implements MsgViewHeaderComponentCallback {
    private final MsgViewFragment fragment;

    public HeaderCallbackImpl(MsgViewFragment fragment) {
        this.fragment = fragment;
    }

    public void onHeaderAction() {
        this.fragment.handleHeaderAction();
    }
}
