package com.vk.dto.common.data;

/** A user who liked an item. */
public class LikeInfo {
    public final int uid;

    public LikeInfo(int uid) {
        this.uid = uid;
    }
}
