package com.vk.dto.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One picture in several square sizes. */
public class NotificationImage implements Serializable {
    private final List<ImageSize> sizes;

    public NotificationImage(List<ImageSize> sizes) {
        this.sizes = new ArrayList<>(sizes);
    }

    /** The smallest size at least px wide, else the largest; null when there is none. */
    public String getUrlForSize(int px) {
        ImageSize best = null;
        for (ImageSize s : sizes) {
            if (best == null || (best.width < px ? s.width > best.width : s.width >= px && s.width < best.width)) {
                best = s;
            }
        }
        return best == null ? null : best.url;
    }
}
