package com.vk.dto.polls;

import com.vk.dto.common.ImageSize;

import java.util.List;

/** The background photo of a poll, in its available sizes. */
public class PhotoPoll {
    public final List<ImageSize> images;

    public PhotoPoll(List<ImageSize> images) {
        this.images = images;
    }
}
