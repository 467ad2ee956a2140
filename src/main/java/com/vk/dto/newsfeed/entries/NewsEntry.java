package com.vk.dto.newsfeed.entries;

/** An item of a feed or wall. */
public abstract class NewsEntry {
}
