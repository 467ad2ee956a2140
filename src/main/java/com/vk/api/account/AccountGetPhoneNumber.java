package com.vk.api.account;

/** account.getPhoneNumber: the user's phone number, signed for the app. */
public class AccountGetPhoneNumber extends AccountGetSignedData {
    public AccountGetPhoneNumber(int appId) {
        super("account.getPhoneNumber", appId);
    }
}
