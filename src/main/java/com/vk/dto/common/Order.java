package com.vk.dto.common;

import org.json.JSONObject;

/** A purchase in a game: pending while the payment runs, then charged or declined. */
public class Order {
    public final int id;
    public final String status;

    public Order(JSONObject o) {
        id = o.optInt("id");
        status = o.optString("status");
    }

    public boolean isPending() {
        return "pending".equals(status);
    }

    public boolean isSuccess() {
        return "charged".equals(status);
    }
}
