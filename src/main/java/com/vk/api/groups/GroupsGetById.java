/*
 * Asks groups.getById for one group and reads only its id and name from the first element of the
 * response array.
 */
package com.vk.api.groups;

import com.vk.api.base.ApiRequest;
import com.vk.dto.group.Group;

import org.json.JSONException;
import org.json.JSONObject;

/** groups.getById: one group. */
public class GroupsGetById extends ApiRequest<Group> {
    public GroupsGetById(int groupId) {
        super("groups.getById");
        b("group_id", groupId);
    }

    @Override
    public Group a(JSONObject reply) throws JSONException {
        // The response must be an array, and an empty one makes getJSONObject(0) throw.
        JSONObject o = reply.getJSONArray("response").getJSONObject(0);
        Group g = new Group();
        // id is required, while a missing name becomes empty.
        g.id = o.getInt("id");
        g.name = o.optString("name");
        return g;
    }
}
