package com.vk.dto.polls;

/** A poll. */
public class Poll {
    public int id;
    public int ownerId;
}
