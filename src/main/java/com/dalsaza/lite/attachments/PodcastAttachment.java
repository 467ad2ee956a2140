package com.dalsaza.lite.attachments;

/** A podcast episode attached to a post. */
public class PodcastAttachment {
}
