/*
 * Builds a narratives.getById request for one narrative and turns the first element of the
 * response array into a Narrative holding its id, owner id and title.
 */
package com.vk.api.narratives;

import com.vk.api.base.ApiRequest;
import com.vk.dto.narratives.Narrative;

import org.json.JSONObject;

/** narratives.getById of one narrative. */
public class NarrativeGetById extends ApiRequest<Narrative> {
    public NarrativeGetById(int id, int ownerId) {
        super("narratives.getById");
        // The owner comes first: ownerId -5 and id 12 give "-5_12".
        c("narratives", ownerId + "_" + id);
    }

    @Override
    public Narrative a(JSONObject reply) throws Exception {
        // Only element 0 is read, and an empty response array makes getJSONObject throw.
        JSONObject o = reply.getJSONArray("response").getJSONObject(0);
        Narrative n = new Narrative();
        n.id = o.optInt("id");
        n.ownerId = o.optInt("owner_id");
        n.title = o.optString("title");
        return n;
    }
}
