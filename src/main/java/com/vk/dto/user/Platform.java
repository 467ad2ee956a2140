package com.vk.dto.user;

/** Where a user was online from. */
public enum Platform {
    MOBILE, WEB
}
