package com.vk.dto.newsfeed.entries;

/** An ad placed in the feed. */
public class ShitAttachment {
}
