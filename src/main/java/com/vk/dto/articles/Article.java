/*
 * Holds an article's title and cover photo, plus whether it can be faved, which is fixed at
 * construction.
 */
package com.vk.dto.articles;

import com.vk.dto.photo.Photo;

/** A long-read article. */
public class Article {
    private final boolean canFave;
    public String title;
    /** The cover photo, or null. */
    public Photo cover;

    public Article(boolean canFave) {
        this.canFave = canFave;
    }

    public boolean canBeFaved() {
        return canFave;
    }

    public boolean hasCover() {
        return cover != null && !cover.sizes.isEmpty();
    }

    public String getCoverUrl(int width) {
        // Expects a cover to be set, which hasCover checks first; it returns the url of the size
        // picked for the width.
        return cover.getImageByWidth(width).getUrl();
    }
}
