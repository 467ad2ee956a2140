/*
 * Holds the comments list's two view type numbers, a comment row and a show-more row, read only
 * through static getters.
 */
package com.dalsaza.lite.adapters;

/** View types of the comments list. */
public final class CommentsAdapter {
    private static final int COMMENT = 0;
    private static final int SHOW_MORE = 1;

    private CommentsAdapter() {
    }

    public static int commentType() {
        return COMMENT;
    }

    public static int showMoreType() {
        return SHOW_MORE;
    }
}
