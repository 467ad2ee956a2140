/*
 * Requests several users by id with caller-chosen fields and builds a plain UserProfile for each
 * reply element, in reply order, holding id, names and sex.
 */
package com.vk.api.users;

import com.vk.api.base.ApiRequest;
import com.vk.dto.user.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** users.get of several users with the given fields, in the order of the ids. */
public class UsersGetUsersAndGroups extends ApiRequest<List<UserProfile>> {

    public UsersGetUsersAndGroups(List<Integer> ids, String[] fields) {
        super("users.get");
        StringBuilder sb = new StringBuilder();
        // Each Integer is unboxed, so a null id in the list throws NullPointerException.
        for (int id : ids) {
            // A comma is added before every id but the first, so [1, 2, 3] gives "1,2,3", and an
            // empty list sends an empty string.
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        c("user_ids", sb.toString());
        c("fields", String.join(",", fields));
    }

    @Override
    public List<UserProfile> a(JSONObject reply) throws Exception {
        JSONArray a = reply.getJSONArray("response");
        List<UserProfile> result = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            UserProfile p = new UserProfile();
            // id is required, and an element without it throws JSONException.
            p.uid = o.getInt("id");
            // first_name_dat is preferred when the reply has it, falling back to first_name.
            p.firstName = o.optString("first_name_dat", o.optString("first_name"));
            p.lastName = o.optString("last_name");
            // A missing last name still leaves a trailing space in fullName.
            p.fullName = p.firstName + " " + p.lastName;
            p.gender = o.optInt("sex");
            result.add(p);
        }
        return result;
    }
}
