package com.dalsaza.lite;

import java.util.ArrayList;
import java.util.List;

/** A comment of a post with the replies loaded so far; comments are equal by id. */
public class NewsComment {
    public int id;
    public int uid;
    public String text;
    public final List<NewsComment> replies = new ArrayList<>();
    public int totalReplies;

    @Override
    public boolean equals(Object o) {
        return o instanceof NewsComment && ((NewsComment) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
