/*
 * The private constructor sets the app, the recipients and the type. forUser makes a "request" to
 * one user with text and key, and forUsers makes an "invite" to several users.
 */
package com.vk.api.apps;

import com.vk.api.base.BooleanApiRequest;

import java.util.List;

/** apps.sendRequest: a game's request or invitation to friends. */
public class AppsSendRequest extends BooleanApiRequest {
    private AppsSendRequest(int appId, String userIds, String type) {
        super("apps.sendRequest");
        b("app_id", appId);
        c("user_ids", userIds);
        c("type", type);
    }

    public static AppsSendRequest forUser(int appId, int userId, String text, String key) {
        AppsSendRequest r = new AppsSendRequest(appId, String.valueOf(userId), "request");
        // c skips null values, so a null text or key is simply left out of the call.
        r.c("text", text);
        r.c("key", key);
        return r;
    }

    public static AppsSendRequest forUsers(int appId, List<Integer> userIds) {
        StringBuilder ids = new StringBuilder();
        for (Integer id : userIds) {
            // Ids are joined with commas, so [3, 7] gives "3,7".
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return new AppsSendRequest(appId, ids.toString(), "invite");
    }
}
