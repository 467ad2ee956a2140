package com.dalsaza.lite.attachments;

import com.vk.dto.common.AttachmentWithMedia;
import com.vk.dto.common.ImageSize;
import com.vk.dto.common.WithOwner;
import com.vk.dto.photo.Photo;

/** A photo attached to a post or shown in the viewer. */
public class PhotoAttachment extends AttachmentWithMedia implements WithOwner {
    public final Photo photo;

    public PhotoAttachment(Photo photo) {
        this.photo = photo;
    }

    @Override
    public int getOwnerId() {
        return photo.ownerID;
    }

    @Override
    public String getAccessKey() {
        return photo.accessKey;
    }

    /** The widest size's url. */
    @Override
    public String getLink() {
        ImageSize best = photo.getImageByWidth(Integer.MAX_VALUE);
        return best != null ? best.url : "";
    }
}
