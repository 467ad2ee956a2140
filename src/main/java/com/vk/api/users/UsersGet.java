package com.vk.api.users;

import com.dalsaza.lite.api.ExtendedUserProfile;
import com.vk.api.base.ApiRequest;
import com.vk.dto.user.UserProfile;

import org.json.JSONObject;

/** users.get of one user with the fields of the profile page. */
public class UsersGet extends ApiRequest<ExtendedUserProfile> {

    public UsersGet(int uid) {
        super("users.get");
        b("user_ids", uid);
        c("fields", "status");
    }

    @Override
    public ExtendedUserProfile a(JSONObject reply) throws Exception {
        JSONObject o = reply.getJSONArray("response").getJSONObject(0);
        ExtendedUserProfile p = new ExtendedUserProfile();
        p.profile = new UserProfile();
        p.profile.uid = o.getInt("id");
        p.profile.firstName = o.optString("first_name");
        p.profile.lastName = o.optString("last_name");
        p.profile.fullName = p.profile.firstName + " " + p.profile.lastName;
        p.status = o.optString("status");
        return p;
    }
}
