package com.vk.dto.newsfeed.entries;

/** An advertised post of the feed. */
public class PromoPost extends NewsEntry {
    private final Post post;

    public PromoPost(Post post) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }
}
