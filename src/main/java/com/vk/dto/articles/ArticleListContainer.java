/*
 * Holds one page of articles and their owner; both are created empty with the container and filled
 * in place through the getters, as the fields are final.
 */
package com.vk.dto.articles;

import java.util.ArrayList;
import java.util.List;

/** A page of an owner's articles with the owner. */
public class ArticleListContainer {
    private final List<Article> articles = new ArrayList<>();
    private final Owner owner = new Owner();

    public List<Article> getArticles() {
        return articles;
    }

    public Owner getOwner() {
        return owner;
    }

    public static class Owner {
        public String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
