package com.vk.dto.money;

import org.json.JSONObject;

/** A money transfer between two users; url is its web page. */
public class MoneyTransfer {
    public int id;
    public int fromId;
    public int toId;
    public String accessKey;
    public String ownerKey;
    public String url;
    public int amount;
    public String comment;
    /** 0 waiting, 1 accepted, 2 declined. */
    public int status;

    /** The help page about money transfers, among the app's web pages. */
    public static String getHelpUrl() {
        return com.vk.webapp.VkUiFragment.getAppsBaseUrl() + "/help/money_transfers";
    }

    public MoneyTransfer() {
    }

    public MoneyTransfer(JSONObject o) {
        id = o.optInt("id");
        fromId = o.optInt("from_id");
        toId = o.optInt("to_id");
        accessKey = o.optString("access_key", null);
        ownerKey = o.optString("owner_key", null);
        url = o.optString("url", null);
        amount = o.optInt("amount");
        comment = o.optString("comment");
        status = o.optInt("status");
    }
}
