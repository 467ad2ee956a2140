/*
 * Parses a list reply by reading response.items in order, running the supplied parser on each
 * object, and taking the total from response.count.
 */
package com.vk.api.base;

import com.vk.dto.common.data.JsonParser;
import com.vk.dto.common.data.VKList;

import org.json.JSONArray;
import org.json.JSONObject;

/** A request whose response is {count, items}; each item is made by the given parser. */
public class ListAPIRequest<T> extends ApiRequest<VKList<T>> {
    private final JsonParser<T> parser;

    public ListAPIRequest(String method, JsonParser<T> parser) {
        super(method);
        this.parser = parser;
    }

    @Override
    public VKList<T> a(JSONObject reply) throws Exception {
        // getJSONObject throws when response is missing or is not an object.
        JSONObject r = reply.getJSONObject("response");
        JSONArray items = r.optJSONArray("items");
        VKList<T> list = new VKList<>();
        // A missing items array gives an empty list instead of an error.
        for (int i = 0; items != null && i < items.length(); i++) {
            list.add(parser.parse(items.getJSONObject(i)));
        }
        // Without count, the total falls back to the number parsed; for example, 3 items and no
        // count give a total of 3.
        list.total = r.optInt("count", list.size());
        return list;
    }
}
