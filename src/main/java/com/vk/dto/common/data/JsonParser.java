package com.vk.dto.common.data;

import org.json.JSONObject;

/** Makes one item of an API list from its JSON. */
public interface JsonParser<T> {
    T parse(JSONObject o) throws Exception;
}
