package com.vk.dto.common;

/** A link to an outside page. */
public class AwayLink {
    public final String url;

    public AwayLink(String url) {
        this.url = url;
    }
}
