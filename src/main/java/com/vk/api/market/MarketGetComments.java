package com.vk.api.market;

import com.vk.api.base.ListAPIRequest;

/** The comment texts of a good, oldest first. */
public class MarketGetComments extends ListAPIRequest<String> {
    public MarketGetComments(int ownerId, int itemId) {
        super("market.getComments", o -> o.optString("text"));
        b("owner_id", ownerId);
        b("item_id", itemId);
        b("count", 100);
    }
}
