/*
 * create() is the only way to build the request, and it asks for extended data so the reply
 * carries the owner. a(reply) turns each item into an Article with its fave flag, title and cover,
 * then sets the owner's photo.
 */
package com.vk.api.articles;

import com.vk.api.base.ApiRequest;
import com.vk.dto.articles.Article;
import com.vk.dto.articles.ArticleListContainer;
import com.vk.dto.photo.Photo;

import org.json.JSONArray;
import org.json.JSONObject;

/** The articles an owner published, newest first, with the owner's photo. */
public class ArticlesGetOwnerPublished extends ApiRequest<ArticleListContainer> {

    private ArticlesGetOwnerPublished(int ownerId) {
        super("articles.getOwnerPublished");
        b("owner_id", ownerId);
        b("extended", 1);
    }

    public static ArticlesGetOwnerPublished create(int ownerId) {
        return new ArticlesGetOwnerPublished(ownerId);
    }

    @Override
    public ArticleListContainer a(JSONObject reply) throws Exception {
        JSONObject r = reply.getJSONObject("response");
        ArticleListContainer c = new ArticleListContainer();
        JSONArray items = r.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            // can_fave counts as true only when it equals 1; a missing value reads as 0.
            Article a = new Article(o.optInt("can_fave") == 1);
            a.title = o.optString("title");
            a.cover = o.has("photo") ? new Photo(o.getJSONObject("photo")) : null;
            c.getArticles().add(a);
        }
        JSONObject owner = r.optJSONObject("owner");
        // Without an owner object the photo is null; with an owner but no photo_100 it is an empty
        // string.
        c.getOwner().photo = owner != null ? owner.optString("photo_100") : null;
        return c;
    }
}
