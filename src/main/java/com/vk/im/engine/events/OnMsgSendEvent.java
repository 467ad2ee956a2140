package com.vk.im.engine.events;

import com.vk.im.engine.models.Msg;

/** The user sent a message to a dialog. */
public class OnMsgSendEvent extends Event {
    public final Msg msg;

    public OnMsgSendEvent(Msg msg) {
        this.msg = msg;
    }
}
