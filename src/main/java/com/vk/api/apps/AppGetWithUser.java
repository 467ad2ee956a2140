/*
 * Sends only the user id to users.get and reads the first element of the response array into a
 * UserProfile. The profile gets the id, the first and last name, and the two names joined by a
 * space; Result wraps that profile.
 */
package com.vk.api.apps;

import com.vk.api.base.ApiRequest;
import com.vk.dto.user.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/** A user as a game shows them (users.get). */
public class AppGetWithUser extends ApiRequest<AppGetWithUser.Result> {
    public AppGetWithUser(int appId, int userId) {
        super("users.get");
        c("user_ids", String.valueOf(userId));
    }

    @Override
    public Result a(JSONObject reply) throws JSONException {
        // An empty response array makes getJSONObject(0) throw JSONException, which fails the
        // request.
        JSONObject o = reply.getJSONArray("response").getJSONObject(0);
        UserProfile p = new UserProfile();
        p.uid = o.getInt("id");
        p.firstName = o.optString("first_name");
        p.lastName = o.optString("last_name");
        p.fullName = p.firstName + " " + p.lastName;
        return new Result(p);
    }

    public static final class Result {
        public final UserProfile user;

        Result(UserProfile user) {
            this.user = user;
        }
    }
}
