package com.vk.dto.common;

/** An item that belongs to a user or a community. */
public interface WithOwner {
    int getOwnerId();
}
