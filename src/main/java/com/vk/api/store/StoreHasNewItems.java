/*
 * Requests whether the store has new items and packs that flag, together with the dictionary_hash
 * string, into an immutable Result.
 */
package com.vk.api.store;

import com.vk.api.base.ApiRequest;
import org.json.JSONObject;

/** store.hasNewItems: whether the store has news, and the current version of the sticker keyword dictionary. */
public class StoreHasNewItems extends ApiRequest<StoreHasNewItems.Result> {
    public StoreHasNewItems() {
        super("store.hasNewItems");
    }

    @Override
    public Result a(JSONObject reply) throws Exception {
        JSONObject r = reply.getJSONObject("response");
        // has_new_items defaults to false, but dictionary_hash is required, and a reply without it
        // throws JSONException.
        return new Result(r.optBoolean("has_new_items"), r.getString("dictionary_hash"));
    }

    public static final class Result {
        private final boolean hasNewItems;
        private final String dictionaryHash;

        /**
         * The constructor is package-private, so only code in this package builds a Result.
         */
        Result(boolean hasNewItems, String dictionaryHash) {
            this.hasNewItems = hasNewItems;
            this.dictionaryHash = dictionaryHash;
        }

        public boolean hasNewItems() {
            return hasNewItems;
        }

        public String dictionaryHash() {
            return dictionaryHash;
        }
    }
}
