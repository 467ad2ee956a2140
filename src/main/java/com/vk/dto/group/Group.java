package com.vk.dto.group;

/** A community. */
public class Group {
    public int id;
    public String name;
    /** 0: not a manager; above 0: the user manages the group. */
    public int adminLevel;
}
