package com.vk.profile.data;

/** One counter of a profile: its key and the plural and fallback strings of its title. */
public class CountersWrapper {
    public final String key;
    public final int pluralRes;
    public final int fallbackRes;

    public CountersWrapper(String key, int pluralRes, int fallbackRes) {
        this.key = key;
        this.pluralRes = pluralRes;
        this.fallbackRes = fallbackRes;
    }
}
