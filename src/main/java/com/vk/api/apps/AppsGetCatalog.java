package com.vk.api.apps;

import com.vk.api.base.ListAPIRequest;

import org.json.JSONObject;

/** A page of the games catalogue: filter "recommended", or a genre's games ("genre" with genreId). */
public class AppsGetCatalog extends ListAPIRequest<JSONObject> {
    public AppsGetCatalog(String filter, int genreId, int offset, int count) {
        super("apps.getCatalog", o -> o);
        c("filter", filter);
        if (genreId != 0) b("genre_id", genreId);
        b("offset", offset);
        b("count", count);
    }
}
