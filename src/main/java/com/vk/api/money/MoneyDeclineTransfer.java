package com.vk.api.money;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** The receiver declines a transfer; the answer is its new status. */
public class MoneyDeclineTransfer extends ApiRequest<Integer> {
    public MoneyDeclineTransfer(int id) {
        super("money.declineTransfer");
        b("transfer_id", id);
    }

    @Override
    public Integer a(JSONObject reply) {
        return reply.optInt("response");
    }
}
