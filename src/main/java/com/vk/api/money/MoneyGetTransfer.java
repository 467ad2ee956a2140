package com.vk.api.money;

import com.vk.api.base.ApiRequest;
import com.vk.dto.money.MoneyTransfer;

import org.json.JSONObject;

/** One transfer, as seen by its sender or receiver (keys as the notification gave them). */
public class MoneyGetTransfer extends ApiRequest<MoneyTransfer> {
    public MoneyGetTransfer(int id, Integer fromId, Integer toId, String accessKey, String ownerKey) {
        super("money.getTransfer");
        b("transfer_id", id);
        if (fromId != null) b("from_id", fromId);
        if (toId != null) b("to_id", toId);
        c("access_key", accessKey);
        c("owner_key", ownerKey);
    }

    @Override
    public MoneyTransfer a(JSONObject reply) {
        return new MoneyTransfer(reply.optJSONObject("response"));
    }
}
