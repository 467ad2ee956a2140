package com.vk.dto.discover;

/** A query the user searched for before. */
public class RecentSearchQuery {
    private final String text;

    public RecentSearchQuery(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
