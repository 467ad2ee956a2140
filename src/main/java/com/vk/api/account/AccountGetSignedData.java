package com.vk.api.account;

import com.vk.api.base.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** A piece of the user's account data given to an app, with the server's signature of it. */
public class AccountGetSignedData extends ApiRequest<AccountGetSignedData.Response> {
    public AccountGetSignedData(String method, int appId) {
        super(method);
        b("app_id", appId);
    }

    @Override
    public Response a(JSONObject reply) throws JSONException {
        JSONObject r = reply.getJSONObject("response");
        return new Response(r.optString("sign", null), r.getString("data"));
    }

    public static final class Response {
        public final String sign;
        public final String data;

        public Response(String sign, String data) {
            this.sign = sign;
            this.data = data;
        }
    }
}
