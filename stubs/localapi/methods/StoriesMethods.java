// Local API server methods: stories.markAppNotificationsSeen, stories.subscribeUserToApp.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StoriesMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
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
}
