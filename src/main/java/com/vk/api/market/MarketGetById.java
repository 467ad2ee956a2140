/*
 * Fetches one good by its owner and item id and returns it as a Good.
 */
package com.vk.api.market;

import com.vk.api.base.ApiRequest;
import com.vk.dto.common.Good;

import org.json.JSONObject;

public class MarketGetById extends ApiRequest<Good> {
    public MarketGetById(int ownerId, int itemId) {
        super("market.getById");
        // Both ids form one key joined by an underscore; for example, owner -5 and item 7 give
        // "-5_7".
        c("item_ids", ownerId + "_" + itemId);
    }

    @Override
    public Good a(JSONObject reply) throws Exception {
        // Only the first item is read, and an empty items array throws.
        return new Good(reply.getJSONObject("response").getJSONArray("items").getJSONObject(0), null);
    }
}
