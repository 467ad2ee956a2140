package com.vk.newsfeed.holders;

/** The comments order dropdown row. */
public class CommentsOrderDropdownHolder {
    /** Gets the order picked in the dropdown. */
    public interface CommentsOrderListener {
    }
}
