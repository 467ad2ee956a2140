/*
 * Fetches a page of topic comments. This override first records each item's id and author in ids,
 * and then the list base turns each item into its text, so ids and the returned texts share the
 * same order.
 */
package com.vk.api.board;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.common.data.VKList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of a topic's comment texts, oldest first; ids holds each one's {comment id, author id}. */
public class BoardGetComments extends ListAPIRequest<String> {
    /**
     * Filled during parsing, so for one parse, entry i belongs to item i of the returned list.
     */
    public final List<int[]> ids = new ArrayList<>();

    public BoardGetComments(int gid, int topicId, int offset, int count) {
        super("board.getComments", o -> o.optString("text"));
        b("group_id", gid);
        b("topic_id", topicId);
        b("offset", offset);
        b("count", count);
    }

    @Override
    public VKList<String> a(JSONObject reply) throws Exception {
        JSONArray items = reply.getJSONObject("response").optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            // A missing id or from_id is stored as 0.
            ids.add(new int[]{items.getJSONObject(i).optInt("id"), items.getJSONObject(i).optInt("from_id")});
        }
        return super.a(reply);
    }
}
