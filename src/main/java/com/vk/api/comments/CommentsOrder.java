package com.vk.api.comments;

/** The sort order comments were given in ("asc" oldest first, "desc" newest first). */
public class CommentsOrder {
    public final String current;

    public CommentsOrder(String current) {
        this.current = current;
    }
}
