package com.vk.dto.polls;

/** A poll. */
public class Poll {
    public int id;
    public int ownerId;
    public String question;
    public boolean isAnonymous;
    public Owner owner;

    /** The poll's author as shown on it. */
    public static class Owner {
        public final int id;
        public final String name;

        public Owner(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
