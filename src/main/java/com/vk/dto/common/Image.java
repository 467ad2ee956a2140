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

    /** With atLeast, the narrowest size at least this wide (else the widest); without, the size closest in width. */
    public ImageSize getImageByWidth(int width, boolean atLeast) {
        ImageSize best = null;
        for (ImageSize s : sizes) {
            boolean fits = s.width >= width;
            boolean bestFits = best != null && best.width >= width;
            if (best == null || (atLeast ? (fits && (!bestFits || s.width < best.width)) || (!fits && !bestFits && s.width > best.width)
                    : Math.abs(s.width - width) < Math.abs(best.width - width))) {
                best = s;
            }
        }
        return best;
    }
}
