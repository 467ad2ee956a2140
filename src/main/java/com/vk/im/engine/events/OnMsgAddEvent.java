package com.vk.im.engine.events;

import com.vk.im.engine.models.Msg;

/** A message came into a dialog. */
public class OnMsgAddEvent extends Event {
    public final Msg msg;

    public OnMsgAddEvent(Msg msg) {
        this.msg = msg;
    }
}
