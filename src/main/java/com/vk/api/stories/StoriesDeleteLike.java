/*
 * Sends stories.deleteLike for one story, named by owner id and story id, together with its access
 * key.
 */
package com.vk.api.stories;

import com.vk.api.base.BooleanApiRequest;

public class StoriesDeleteLike extends BooleanApiRequest {
    public StoriesDeleteLike(int ownerId, int storyId, String accessKey) {
        super("stories.deleteLike");
        b("owner_id", ownerId);
        b("story_id", storyId);
        c("access_key", accessKey);
    }
}
