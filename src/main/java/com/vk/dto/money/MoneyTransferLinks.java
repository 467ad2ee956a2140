package com.vk.dto.money;

import org.json.JSONObject;

/** The user's links to receive money: the public one names the user, the anonymous one does not. */
public class MoneyTransferLinks {
    public final String publicLink;
    public final String anonLink;

    public MoneyTransferLinks(JSONObject o) {
        publicLink = o.optString("public_link", null);
        anonLink = o.optString("anon_link", null);
    }
}
