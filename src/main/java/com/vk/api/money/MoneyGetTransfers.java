package com.vk.api.money;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.money.MoneyTransfer;

/** A page of the user's transfers; type 0 all, 1 received, 2 sent, 3 waiting for the user. */
public class MoneyGetTransfers extends ListAPIRequest<MoneyTransfer> {
    public MoneyGetTransfers(int type, int offset, int count) {
        super("money.getTransfers", MoneyTransfer::new);
        b("type", type);
        b("offset", offset);
        b("count", count);
    }
}
