/*
 * Builds a podcasts.getEpisodes list request of MusicTrack items for one owner, passing the
 * caller's order, offset and count.
 */
package com.dalsaza.lite.api.podcasts;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.music.MusicTrack;

public final class PodcastsGetEpoisodeList extends ListAPIRequest<MusicTrack> {
    public PodcastsGetEpoisodeList(int owner_id, String order, int offset, int count) {
        super("podcasts.getEpisodes", MusicTrack.W);
        b("owner_id", owner_id);
        c("order", order);
        b("offset", offset);
        b("count", count);
    }
}
