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

    /** Null past the last size. */
    public ImageSize getImageAt(int index) {
        return index < sizes.size() ? sizes.get(index) : null;
    }

    public boolean isEmpty() {
        return sizes.isEmpty();
    }

    public List<ImageSize> getSizes() {
        return sizes;
    }

    /** With atLeast as getImageByWidth(width); without, the size closest in width. */
    public ImageSize getImageByWidth(int width, boolean atLeast) {
        if (atLeast) {
            return getImageByWidth(width);
        }
        ImageSize best = null;
        for (ImageSize s : sizes) {
            if (best == null || Math.abs(s.width - width) < Math.abs(best.width - width)) {
                best = s;
            }
        }
        return best;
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
