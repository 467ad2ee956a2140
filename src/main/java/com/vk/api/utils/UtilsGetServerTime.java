package com.vk.api.utils;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** The server's clock, in milliseconds (the reply is in seconds). */
public class UtilsGetServerTime extends ApiRequest<Long> {
    public UtilsGetServerTime() {
        super("utils.getServerTime");
    }

    @Override
    public Long a(JSONObject reply) throws Exception {
        return reply.getLong("response") * 1000;
    }
}
