package com.vk.api.video;

import com.vk.api.base.BooleanApiRequest;
import com.vk.dto.common.VideoFile;

import java.util.List;

/** Adds the video to some of the owner's albums and removes it from others, in one call. */
public class VideoSetAlbums extends BooleanApiRequest {

    public VideoSetAlbums(int ownerId, VideoFile video, List<Integer> added, List<Integer> removed) {
        super("video.setAlbums");
        b("target_id", ownerId);
        b("owner_id", video.ownerId);
        b("video_id", video.videoId);
        c("add_album_ids", join(added));
        c("remove_album_ids", join(removed));
    }

    private static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }
}
