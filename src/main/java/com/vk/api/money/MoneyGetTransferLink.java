/*
 * Fetches the signed-in user's money transfer links with no parameters and builds
 * MoneyTransferLinks from the response object.
 */
package com.vk.api.money;

import com.vk.api.base.ApiRequest;
import com.vk.dto.money.MoneyTransferLinks;

import org.json.JSONObject;

/** The signed-in user's links for receiving money. */
public class MoneyGetTransferLink extends ApiRequest<MoneyTransferLinks> {
    public MoneyGetTransferLink() {
        super("money.getTransferLink");
    }

    @Override
    public MoneyTransferLinks a(JSONObject reply) {
        // optJSONObject gives null when response is not an object, and that null is passed to the
        // constructor as it is.
        return new MoneyTransferLinks(reply.optJSONObject("response"));
    }
}
