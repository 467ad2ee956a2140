/*
 * Holds one fixed variant of a picture, its url, width and height; Image and NotificationImage
 * choose among these by width.
 */
package com.vk.dto.common;

import java.io.Serializable;

/** One size of an image. */
public class ImageSize implements Serializable {
    public final String url;
    public final int width;
    public final int height;

    public ImageSize(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }
}
