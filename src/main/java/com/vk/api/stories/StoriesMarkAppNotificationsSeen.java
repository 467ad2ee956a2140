/*
 * Sends stories.markAppNotificationsSeen for one story, named by owner, id and access key, and for
 * the given app id.
 */
package com.vk.api.stories;

import com.vk.api.base.BooleanApiRequest;

public class StoriesMarkAppNotificationsSeen extends BooleanApiRequest {
    public StoriesMarkAppNotificationsSeen(int ownerId, int storyId, String accessKey, int appId) {
        super("stories.markAppNotificationsSeen");
        b("owner_id", ownerId);
        b("story_id", storyId);
        c("access_key", accessKey);
        b("app_id", appId);
    }
}
