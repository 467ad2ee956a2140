package com.vk.dto.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The sizes of one picture. */
public class Image implements Serializable {
    /** Something that can be shown as a picture of the given kind. */
    public interface ConvertToImage {
        enum Type {
            live, video
        }

        Type getConvertType();
    }

    private final List<ImageSize> sizes;

    public Image(List<ImageSize> sizes) {
        this.sizes = new ArrayList<>(sizes);
    }

    public boolean isEmpty() {
        return sizes.isEmpty();
    }

    public List<ImageSize> getSizes() {
        return sizes;
    }

    /** The narrowest size at least this wide, else the widest one. */
    public ImageSize getImageByWidth(int width) {
        ImageSize best = null;
        for (ImageSize s : sizes) {
            if (best == null || (s.width >= width ? best.width < width || s.width < best.width : best.width < width && s.width > best.width)) {
                best = s;
            }
        }
        return best;
    }
}
