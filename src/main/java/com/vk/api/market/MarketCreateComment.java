/*
 * Posts a comment on a good with market.createComment and returns the response as an Integer.
 */
package com.vk.api.market;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** Comments a good; the answer is the comment id. */
public class MarketCreateComment extends ApiRequest<Integer> {
    public MarketCreateComment(int ownerId, int itemId, String message) {
        super("market.createComment");
        b("owner_id", ownerId);
        b("item_id", itemId);
        c("message", message);
    }

    @Override
    public Integer a(JSONObject reply) {
        // optInt gives 0 when response is missing or not a number, so 0 means no id came back.
        return reply.optInt("response");
    }
}
