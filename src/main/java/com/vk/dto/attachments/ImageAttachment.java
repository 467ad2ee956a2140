package com.vk.dto.attachments;

/** An attachment shown by an image. */
public interface ImageAttachment {
    default String getImageUrl() {
        return null;
    }
}
