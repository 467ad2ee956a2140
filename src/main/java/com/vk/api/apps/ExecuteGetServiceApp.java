/*
 * Sends the app id, hash and from, dropping the last two when they are null. The reply's response
 * is split into its "app" object, parsed as ApiApplication, and its "embedded_url" object, parsed
 * by AppsGetEmbeddedUrl.Result. If either part is missing, getJSONObject throws and the request
 * fails.
 */
package com.vk.api.apps;

import com.vk.api.base.ApiRequest;
import com.vk.dto.common.data.ApiApplication;

import org.json.JSONException;
import org.json.JSONObject;

/** execute.getServiceApp: a service app of the platform and the page it opens on. */
public class ExecuteGetServiceApp extends ApiRequest<ExecuteGetServiceApp.Result> {
    public ExecuteGetServiceApp(int appId, String hash, String from) {
        super("execute.getServiceApp");
        b("app_id", appId);
        c("hash", hash);
        c("from", from);
    }

    @Override
    public Result a(JSONObject reply) throws JSONException {
        JSONObject r = reply.getJSONObject("response");
        return new Result(new ApiApplication(r.getJSONObject("app")), new AppsGetEmbeddedUrl.Result(r.getJSONObject("embedded_url")));
    }

    public static final class Result {
        public final ApiApplication app;
        public final AppsGetEmbeddedUrl.Result embeddedUrl;

        Result(ApiApplication app, AppsGetEmbeddedUrl.Result embeddedUrl) {
            this.app = app;
            this.embeddedUrl = embeddedUrl;
        }
    }
}
