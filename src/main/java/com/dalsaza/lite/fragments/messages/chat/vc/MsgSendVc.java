package com.dalsaza.lite.fragments.messages.chat.vc;

/** The send bar of a chat. */
public class MsgSendVc {
    /** What the send bar shows. */
    public enum State {
        NORMAL,
        DISABLED,
        KICKED,
        CHANNEL,
        EDITING,
        MSG_REQUEST
    }
}
