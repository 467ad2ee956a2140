// Local API server methods: board.getTopics (who may add topics from the community's row, extended: the community with the user's admin_level), addTopic, deleteTopic, closeTopic/openTopic, fixTopic/unfixTopic, getComments, createComment, editComment (the author changes a comment's text).
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BoardMethods implements ApiServer.Module {
    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.register("board.getTopics", call -> {
            int gid = Math.abs(call.intParam("group_id"));
            JSONObject group = server.find("groups", "id", gid);
            if (group == null) throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: group_id");
            boolean admin = isAdmin(gid, call.user().getInt("id"));
            // the community's board setting: topics by admins only
            List<JSONObject> topics = rows("board_topics", "group_id", gid, -1);
            topics.sort((a, b) -> a.optInt("is_fixed") != b.optInt("is_fixed") ? b.optInt("is_fixed") - a.optInt("is_fixed")
                    : Integer.compare(b.optInt("updated"), a.optInt("updated")));
            JSONObject reply = page(topics, call).put("default_order", 1)
                    .put("can_add_topics", admin || group.optInt("board_admins_only") == 0 ? 1 : 0);
            return call.optInt("extended", 0) == 1 ? reply.put("groups", new JSONArray().put(new JSONObject()
                    .put("id", gid).put("name", group.optString("name")).put("admin_level", admin ? 3 : 0))) : reply;
        });
        server.register("board.addTopic", call -> {
            int gid = Math.abs(call.intParam("group_id"));
            int now = (int) (System.currentTimeMillis() / 1000);
            JSONObject topic = new JSONObject().put("id", server.nextId("board_topics")).put("group_id", gid).put("title", call.param("title"))
                    .put("created", now).put("updated", now).put("created_by", call.user().getInt("id")).put("comments", 0)
                    .put("is_closed", 0).put("is_fixed", 0);
            server.table("board_topics").put(topic);
            addComment(topic, call.user().getInt("id"), call.param("text"));
            return topic.getInt("id");
        });
        server.register("board.deleteTopic", call -> {
            JSONObject topic = topic(call, true);
            remove("board_topics", topic);
            for (JSONObject c : rows("board_comments", "topic_id", topic.getInt("id"), topic.getInt("group_id"))) {
                remove("board_comments", c);
            }
            return 1;
        });
        server.register("board.closeTopic", call -> topic(call, true).put("is_closed", 1) != null ? 1 : 0);
        server.register("board.openTopic", call -> topic(call, true).put("is_closed", 0) != null ? 1 : 0);
        server.register("board.fixTopic", call -> topic(call, true).put("is_fixed", 1) != null ? 1 : 0);
        server.register("board.unfixTopic", call -> topic(call, true).put("is_fixed", 0) != null ? 1 : 0);
        server.register("board.getComments", call -> {
            JSONObject topic = topic(call, false);
            return page(rows("board_comments", "topic_id", topic.getInt("id"), topic.getInt("group_id")), call);
        });
        server.register("board.createComment", call -> {
            JSONObject topic = topic(call, false);
            if (topic.optInt("is_closed") != 0 && !isAdmin(topic.getInt("group_id"), call.user().getInt("id"))) {
                throw new ApiServer.ApiError(15, "Access denied: topic is closed");
            }
            return addComment(topic, call.user().getInt("id"), call.param("message"));
        });
        server.register("board.editComment", call -> {
            JSONObject topic = topic(call, false);
            for (JSONObject c : rows("board_comments", "topic_id", topic.getInt("id"), topic.getInt("group_id"))) {
                if (c.getInt("id") == call.intParam("comment_id")) {
                    if (c.getInt("from_id") != call.user().getInt("id")) {
                        throw new ApiServer.ApiError(15, "Access denied: not the comment's author");
                    }
                    c.put("text", call.param("message"));
                    return 1;
                }
            }
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: comment_id");
        });
    }

    /** The topic of the call; manage: only the group's admins or the topic's author may change it. */
    private JSONObject topic(ApiServer.Call call, boolean manage) throws Exception {
        int gid = Math.abs(call.intParam("group_id"));
        int id = call.intParam("topic_id");
        for (JSONObject t : rows("board_topics", "group_id", gid, -1)) {
            if (t.getInt("id") == id) {
                int user = call.user().getInt("id");
                if (manage && !isAdmin(gid, user) && t.getInt("created_by") != user) {
                    throw new ApiServer.ApiError(15, "Access denied");
                }
                return t;
            }
        }
        throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: topic_id");
    }

    private boolean isAdmin(int gid, int user) throws Exception {
        return WebAppMethods.isIn(server, "group_admins", gid, user);
    }

    private int addComment(JSONObject topic, int user, String text) throws Exception {
        int id = server.nextId("board_comments");
        int now = (int) (System.currentTimeMillis() / 1000);
        server.table("board_comments").put(new JSONObject().put("id", id).put("group_id", topic.getInt("group_id"))
                .put("topic_id", topic.getInt("id")).put("from_id", user).put("date", now).put("text", text));
        topic.put("comments", topic.optInt("comments") + 1).put("updated", now);
        return id;
    }

    /** Rows whose field equals value (and whose group_id is gid, unless gid is -1). */
    private List<JSONObject> rows(String table, String field, int value, int gid) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = server.table(table);
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.optJSONObject(i);
            if (r.optInt(field) == value && (gid == -1 || r.optInt("group_id") == gid)) out.add(r);
        }
        return out;
    }

    private void remove(String table, JSONObject row) {
        JSONArray all = server.table(table);
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.opt(i) == row) all.remove(i);
        }
    }

    private static JSONObject page(List<JSONObject> rows, ApiServer.Call call) throws Exception {
        int offset = Math.max(0, call.optInt("offset", 0));
        int count = Math.min(Math.max(0, call.optInt("count", 20)), 100);
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(rows.size(), offset + count); i++) items.put(rows.get(i));
        return new JSONObject().put("count", rows.size()).put("items", items);
    }
}
