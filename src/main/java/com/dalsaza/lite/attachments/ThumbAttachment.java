/*
 * Implemented by attachments that can supply a thumbnail image URL.
 */
package com.dalsaza.lite.attachments;

public interface ThumbAttachment {
    public String getThumbUrl();
}
