// Local API server methods: stories.markAppNotificationsSeen, stories.get/getById/getArchive, stories.addLike/deleteLike, stories.askQuestion, narratives.getById, stories.subscribeUserToApp.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StoriesMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        // stories rows: id, owner_id, access_key, date, optional likes/seen_by (user ids), is_ads and the story's own fields (type, photo, video, clickable_stickers, ...)
        server.register("stories.get", call -> {
            int uid = call.user().getInt("id");
            int ownerId = call.optInt("owner_id", 0);
            List<JSONObject> rows = new ArrayList<>();
            JSONArray stories = server.table("stories");
            for (int i = 0; i < stories.length(); i++) {
                JSONObject s = stories.getJSONObject(i);
                if (ownerId == 0 || s.getInt("owner_id") == ownerId || s.optInt("is_ads") == 1) {
                    rows.add(s);
                }
            }
            return containers(server, rows, uid);
        });
        server.register("stories.getById", call -> {
            int uid = call.user().getInt("id");
            List<String> ids = Arrays.asList(call.param("stories").split(","));
            boolean ownerStories = call.optInt("owner_stories", 0) == 1;
            List<Integer> owners = new ArrayList<>();
            JSONArray stories = server.table("stories");
            for (int i = 0; i < stories.length(); i++) {
                JSONObject s = stories.getJSONObject(i);
                if (ids.contains(s.getInt("owner_id") + "_" + s.getInt("id"))) {
                    owners.add(s.getInt("owner_id"));
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < stories.length(); i++) {
                JSONObject s = stories.getJSONObject(i);
                if (ownerStories ? owners.contains(s.getInt("owner_id")) : ids.contains(s.getInt("owner_id") + "_" + s.getInt("id"))) {
                    rows.add(s);
                }
            }
            return containers(server, rows, uid);
        });
        server.register("stories.getArchive", call -> {
            int uid = call.user().getInt("id");
            int offset = call.optInt("offset", 0);
            int count = call.optInt("count", 100);
            List<JSONObject> own = new ArrayList<>();
            JSONArray stories = server.table("stories");
            for (int i = 0; i < stories.length(); i++) {
                if (stories.getJSONObject(i).getInt("owner_id") == uid) {
                    own.add(stories.getJSONObject(i));
                }
            }
            own.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
            JSONArray items = new JSONArray();
            for (int i = offset; i < own.size() && items.length() < count; i++) {
                items.put(story(own.get(i), uid));
            }
            return new JSONObject().put("count", own.size()).put("items", items);
        });
        server.register("stories.addLike", call -> like(server, call, true));
        server.register("stories.deleteLike", call -> like(server, call, false));
        // a question to the story's author, kept in story_questions; the answer is its id
        server.register("stories.askQuestion", call -> {
            int uid = call.user().getInt("id");
            JSONObject story = find(server, call.intParam("owner_id"), call.intParam("story_id"));
            String question = call.param("question").trim();
            if (story == null) {
                throw new ApiServer.ApiError(15, "Access denied");
            }
            if (question.isEmpty()) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: question is empty");
            }
            JSONArray questions = server.table("story_questions");
            int id = questions.length() + 1;
            questions.put(new JSONObject().put("id", id).put("owner_id", story.getInt("owner_id")).put("story_id", story.getInt("id"))
                    .put("from_id", uid).put("question", question).put("is_anonymous", call.optInt("is_anonymous", 0)));
            return String.valueOf(id);
        });
        server.register("narratives.getById", call -> {
            JSONArray out = new JSONArray();
            for (String id : call.param("narratives").split(",")) {
                JSONArray rows = server.table("narratives");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject n = rows.getJSONObject(i);
                    if (id.equals(n.getInt("owner_id") + "_" + n.getInt("id"))) {
                        out.put(n);
                    }
                }
            }
            return out;
        });
        server.register("stories.markAppNotificationsSeen", call -> {
            int uid = call.user().getInt("id");
            int ownerId = call.intParam("owner_id");
            int storyId = call.intParam("story_id");
            int appId = call.intParam("app_id");
            JSONObject story = null;
            JSONArray stories = server.table("stories");
            for (int i = 0; i < stories.length(); i++) {
                JSONObject s = stories.getJSONObject(i);
                if (s.getInt("owner_id") == ownerId && s.getInt("id") == storyId) {
                    story = s;
                }
            }
            if (story == null || (ownerId != uid && !story.optString("access_key").equals(call.opt("access_key", "")))) {
                throw new ApiServer.ApiError(15, "Access denied");
            }
            // 1 when this user had unseen notifications of the app on the story, else 0
            JSONArray unseen = server.table("story_app_notifications");
            for (int i = 0; i < unseen.length(); i++) {
                JSONObject n = unseen.getJSONObject(i);
                if (n.getInt("owner_id") == ownerId && n.getInt("story_id") == storyId && n.getInt("app_id") == appId
                        && n.getInt("user_id") == uid && n.optInt("seen") == 0) {
                    n.put("seen", 1);
                    return 1;
                }
            }
            return 0;
        });
        server.register("stories.subscribeUserToApp", call -> {
            int uid = call.user().getInt("id");
            JSONObject sub = new JSONObject().put("user_id", uid).put("owner_id", call.intParam("owner_id"))
                    .put("story_id", call.intParam("story_id")).put("sticker_id", call.intParam("sticker_id"))
                    .put("access_key", Long.toHexString(Double.doubleToLongBits(Math.random())));
            server.table("story_app_subscriptions").put(sub);
            return new JSONObject().put("access_key", sub.getString("access_key"));
        });
    }

    private static Object like(ApiServer server, ApiServer.Call call, boolean like) throws Exception {
        int uid = call.user().getInt("id");
        JSONObject story = find(server, call.intParam("owner_id"), call.intParam("story_id"));
        if (story == null || (story.getInt("owner_id") != uid && story.has("access_key")
                && !story.getString("access_key").equals(call.opt("access_key", "")))) {
            throw new ApiServer.ApiError(15, "Access denied");
        }
        JSONArray likes = story.optJSONArray("likes");
        JSONArray next = new JSONArray();
        for (int i = 0; likes != null && i < likes.length(); i++) {
            if (likes.getInt(i) != uid) {
                next.put(likes.getInt(i));
            }
        }
        if (like) {
            next.put(uid);
        }
        story.put("likes", next);
        return 1;
    }

    private static JSONObject find(ApiServer server, int ownerId, int storyId) throws Exception {
        JSONArray stories = server.table("stories");
        for (int i = 0; i < stories.length(); i++) {
            JSONObject s = stories.getJSONObject(i);
            if (s.getInt("owner_id") == ownerId && s.getInt("id") == storyId) {
                return s;
            }
        }
        return null;
    }

    private static boolean has(JSONArray ids, int uid) throws Exception {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.getInt(i) == uid) {
                return true;
            }
        }
        return false;
    }

    /** The row's own fields pass through; likes and seen_by become this user's is_liked and seen. */
    private static JSONObject story(JSONObject s, int uid) throws Exception {
        JSONObject story = new JSONObject(s.toString());
        story.remove("likes");
        story.remove("seen_by");
        return story.put("access_key", s.optString("access_key"))
                .put("is_liked", has(s.optJSONArray("likes"), uid) ? 1 : 0).put("seen", has(s.optJSONArray("seen_by"), uid) ? 1 : 0);
    }

    /** {items: one {owner_id, is_ads, stories} per owner in order of appearance, profiles, groups}. */
    private static JSONObject containers(ApiServer server, List<JSONObject> rows, int uid) throws Exception {
        Map<Integer, JSONObject> byOwner = new LinkedHashMap<>();
        JSONArray profiles = new JSONArray();
        JSONArray groups = new JSONArray();
        for (JSONObject s : rows) {
            int owner = s.getInt("owner_id");
            JSONObject c = byOwner.get(owner);
            if (c == null) {
                c = new JSONObject().put("owner_id", owner).put("is_ads", s.optInt("is_ads")).put("stories", new JSONArray());
                byOwner.put(owner, c);
                JSONObject o = owner > 0 ? server.find("users", "id", owner) : server.find("groups", "id", -owner);
                if (o != null && owner > 0) {
                    profiles.put(new JSONObject().put("id", owner).put("first_name", o.optString("first_name"))
                            .put("last_name", o.optString("last_name")).put("photo_100", o.optString("photo_100")));
                } else if (o != null) {
                    groups.put(new JSONObject().put("id", -owner).put("name", o.optString("name"))
                            .put("photo_100", o.optString("photo_100")).put("type", Arrays.asList("group", "page", "event").indexOf(o.optString("type"))));
                }
            }
            c.getJSONArray("stories").put(story(s, uid));
        }
        JSONArray items = new JSONArray();
        for (JSONObject c : byOwner.values()) {
            items.put(c);
        }
        return new JSONObject().put("count", items.length()).put("items", items).put("profiles", profiles).put("groups", groups);
    }
}
