/*
 * One request class covers both podcasts.subscribe and podcasts.unsubscribe, chosen by the follow
 * flag.
 */
package com.dalsaza.lite.api.podcasts;

import com.vk.api.base.BooleanApiRequest;

public final class PodcastsSubscribe extends BooleanApiRequest {
    public PodcastsSubscribe(int owner_id, boolean follow) {
        super(follow ? "podcasts.subscribe" : "podcasts.unsubscribe");
        b("owner_id", owner_id);
    }
}
