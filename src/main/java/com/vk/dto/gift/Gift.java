package com.vk.dto.gift;

/** A gift of the catalogue. */
public class Gift {
    public String thumbUrl;
}
