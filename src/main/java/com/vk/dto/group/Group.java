package com.vk.dto.group;

/** A community. */
public class Group {
    public int id;
    public String name;
    /** 0: not a manager; above 0: the user manages the group. */
    public int adminLevel;
    public String photo;
    /** 0 open, 1 closed, 2 private. */
    public int closed;
    /** 0 group, 1 page, 2 event. */
    public int type;
    public boolean isMember;
    /** 0 none, 1 member, 2 not sure, 3 declined, 4 request sent, 5 invited. */
    public int memberStatus;

    public boolean isOpen() {
        return closed == 0;
    }

    public boolean isClosed() {
        return closed == 1;
    }

    public boolean isPrivate() {
        return closed == 2;
    }
}
