package com.vk.dto.articles;

/** A long-read article. */
public class Article {
    private final boolean canFave;

    public Article(boolean canFave) {
        this.canFave = canFave;
    }

    public boolean canBeFaved() {
        return canFave;
    }
}
