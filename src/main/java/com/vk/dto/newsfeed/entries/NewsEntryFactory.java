package com.vk.dto.newsfeed.entries;

import android.util.SparseArray;

import com.vk.dto.newsfeed.Owner;

import org.json.JSONObject;

/** Makes a feed entry from its JSON by its type. */
public final class NewsEntryFactory {
    private NewsEntryFactory() {
    }

    public static NewsEntry a(String type, JSONObject o, SparseArray<Owner> owners, String ref) {
        if ("post".equals(type)) {
            return Post.parse(o, owners);
        }
        throw new IllegalArgumentException("Unsupported entry type " + type);
    }
}
