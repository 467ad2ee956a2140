package com.vk.im.engine.models;

/** A message of a dialog; chat dialogs have ids from CHAT_OFFSET on. */
public class Msg {
    public static final int CHAT_OFFSET = 2000000000;
    public final int dialogId;
    public final String text;

    public Msg(int dialogId, String text) {
        this.dialogId = dialogId;
        this.text = text;
    }
}
