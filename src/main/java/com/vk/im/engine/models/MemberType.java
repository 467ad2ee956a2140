package com.vk.im.engine.models;

/** Kind of a conversation member. */
public enum MemberType {
    USER,
    GROUP
}
