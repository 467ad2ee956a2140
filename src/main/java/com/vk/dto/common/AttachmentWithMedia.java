package com.vk.dto.common;

/** An attachment the photo viewer shows (a photo or a document): it has a link to copy and share. */
public abstract class AttachmentWithMedia extends Attachment {
    public abstract String getLink();
}
