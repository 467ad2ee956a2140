/*
 * Sends apps.search and maps each list item to a RecyclerItem. An item of type app becomes a
 * single SearchAppItem. Any other item has its items array grouped into a game list or a
 * recent-apps list, and isGame chooses which one. isGame also picks the platform that is sent.
 */
package com.vk.api.search;

import com.vk.api.base.ListAPIRequest;
import com.vk.common.items.RecyclerItem;
import com.vk.dto.discover.search.SearchAppItem;
import com.vk.dto.discover.search.SearchGameListItem;
import com.vk.dto.discover.search.SearchRecentAppsItems;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** apps.search: games (html5) or mini apps (vk_apps) by the query; an empty query leads with the recent ones. */
public class SearchApps extends ListAPIRequest<RecyclerItem> {
    public SearchApps(String query, String ref, int count, int offset, boolean isGame) {
        super("apps.search", o -> {
            // Any other type, including a missing one, must carry an items array, or getJSONArray
            // throws.
            if ("app".equals(o.optString("type"))) return new SearchAppItem(o.getJSONObject("app"));
            JSONArray items = o.getJSONArray("items");
            List<SearchAppItem> apps = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) apps.add(new SearchAppItem(items.getJSONObject(i)));
            return isGame ? new SearchGameListItem(apps) : new SearchRecentAppsItems(apps);
        });
        c("q", query);
        c("ref", ref);
        b("count", count);
        b("offset", offset);
        c("platform", isGame ? "html5" : "vk_apps");
    }
}
