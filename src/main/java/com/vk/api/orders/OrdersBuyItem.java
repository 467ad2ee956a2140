package com.vk.api.orders;

import com.vk.api.base.ApiRequest;
import com.vk.dto.common.Order;

import org.json.JSONException;
import org.json.JSONObject;

/** orders.buyItem: buys a game item, or (orderId not 0) asks how that order stands. */
public class OrdersBuyItem extends ApiRequest<Order> {
    public OrdersBuyItem(int appId, String item, String type, int orderId) {
        super("orders.buyItem");
        b("app_id", appId);
        c("item", item);
        c("type", type);
        b("order_id", orderId);
    }

    @Override
    public Order a(JSONObject reply) throws JSONException {
        return new Order(reply.getJSONObject("response"));
    }
}
