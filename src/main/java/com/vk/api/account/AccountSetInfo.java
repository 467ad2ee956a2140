package com.vk.api.account;

import com.vk.api.base.BooleanApiRequest;
import com.vk.log.L;

import io.reactivex.disposables.Disposable;

/** Stores one setting (name = value) of the user's account on the server. */
public class AccountSetInfo extends BooleanApiRequest {
    public AccountSetInfo(String name, String value) {
        super("account.setInfo");
        c("name", name);
        c("value", value);
    }

    public static AccountSetInfo forMusicPromoVersion(int version) {
        return new AccountSetInfo("music_promo_version", Integer.toString(version));
    }

    /** Runs the call in the background; a failure is only logged. */
    public Disposable submit() {
        return toObservable().subscribe(ok -> { }, L::e);
    }
}
