package com.vk.dto.group;

/** A community. */
public class Group {
    public int id;
    public String name;
}
