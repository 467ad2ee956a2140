/*
 * Sends the app id and, when it is not null, ref. The reply's "response" object goes to Result,
 * which keeps only view_url and throws when it is absent. ExecuteGetServiceApp reuses Result for
 * its embedded_url part.
 */
package com.vk.api.apps;

import com.vk.api.base.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** apps.getEmbeddedUrl: the page an app opens on, signed for the user. */
public class AppsGetEmbeddedUrl extends ApiRequest<AppsGetEmbeddedUrl.Result> {
    public AppsGetEmbeddedUrl(int appId, String ref) {
        super("apps.getEmbeddedUrl");
        b("app_id", appId);
        c("ref", ref);
    }

    @Override
    public Result a(JSONObject reply) throws JSONException {
        return new Result(reply.getJSONObject("response"));
    }

    public static final class Result {
        public final String viewUrl;

        public Result(JSONObject o) throws JSONException {
            viewUrl = o.getString("view_url");
        }
    }
}
