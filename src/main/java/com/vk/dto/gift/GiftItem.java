package com.vk.dto.gift;

/** A gift a user received. */
public class GiftItem {
    public Gift gift;
}
