package com.vk.api.account;

import com.vk.api.base.BooleanApiRequest;

/** Turns one kind of push notifications "on" or "off" for the account. */
public class AccountSetPushSettings extends BooleanApiRequest {
    public AccountSetPushSettings(String key, String value) {
        super("account.setPushSettings");
        c("key", key);
        c("value", value);
    }
}
