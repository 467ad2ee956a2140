package com.vk.api.storage;

import com.vk.api.base.BooleanApiRequest;

/** storage.set: stores a value under a key of an app's storage (an empty value removes it). */
public class StorageSet extends BooleanApiRequest {
    public StorageSet(String key, String value, int appId, boolean global) {
        super("storage.set");
        c("key", key);
        c("value", value);
        b("app_id", appId);
        b("global", global ? 1 : 0);
    }
}
