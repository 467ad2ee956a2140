/*
 * Requests a page of board topics with extended=1 and parses the reply into a Response. Each item
 * becomes a BoardTopic, each entry of groups becomes a Group holding only id, name and admin
 * level, and two top-level flags give topic creation rights and the default order.
 */
package com.vk.api.board;

import com.dalsaza.lite.api.BoardTopic;
import com.vk.api.base.ApiRequest;
import com.vk.dto.group.Group;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A page of a group's board topics, fixed ones first, with the group. */
public class BoardGetTopics extends ApiRequest<BoardGetTopics.Response> {

    public BoardGetTopics(int gid, int offset, int count) {
        super("board.getTopics");
        b("group_id", gid);
        b("offset", offset);
        b("count", count);
        b("extended", 1);
    }

    @Override
    public Response a(JSONObject reply) {
        // optJSONObject returns null for a missing response, so the later calls on r depend on it
        // being present.
        JSONObject r = reply.optJSONObject("response");
        Response res = new Response();
        JSONArray items = r.optJSONArray("items");
        // If items or groups is missing, the matching list stays empty.
        for (int i = 0; items != null && i < items.length(); i++) {
            res.topics.add(new BoardTopic(items.optJSONObject(i)));
        }
        JSONArray groups = r.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            Group g = new Group();
            g.id = groups.optJSONObject(i).optInt("id");
            g.name = groups.optJSONObject(i).optString("name");
            g.adminLevel = groups.optJSONObject(i).optInt("admin_level");
            res.groups.add(g);
        }
        // Any nonzero can_add_topics means allowed, and a missing key reads as 0, which gives
        // false.
        res.canCreateTopic = r.optInt("can_add_topics") != 0;
        // A missing default_order leaves order at 0.
        res.order = r.optInt("default_order");
        return res;
    }

    /**
     * Holds one parse result; both lists start empty and grow only inside a().
     */
    public static class Response {
        public final ArrayList<BoardTopic> topics = new ArrayList<>();
        /** The community, with the user's admin level. */
        public final ArrayList<Group> groups = new ArrayList<>();
        public boolean canCreateTopic;
        /** 1/-1: by update time, newest/oldest first; 2/-2: by creation time. */
        public int order;
    }
}
