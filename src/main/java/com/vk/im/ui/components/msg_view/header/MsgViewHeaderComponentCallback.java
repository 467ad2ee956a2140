package com.vk.im.ui.components.msg_view.header;

/** The message view header's action (its back arrow) was used. */
public interface MsgViewHeaderComponentCallback {
    void onHeaderAction();
}
