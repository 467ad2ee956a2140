package com.vk.api.base;

import org.json.JSONObject;

/** A request whose response is 1 (or true) on success. */
public class BooleanApiRequest extends ApiRequest<Boolean> {
    public BooleanApiRequest(String method) {
        super(method);
    }

    @Override
    public Boolean a(JSONObject reply) {
        Object r = reply.opt("response");
        return r instanceof Boolean ? (Boolean) r : reply.optInt("response") == 1;
    }
}
