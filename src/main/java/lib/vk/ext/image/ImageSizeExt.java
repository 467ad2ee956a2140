/*
 * Picks the widest of an image's sizes.
 */
package lib.vk.ext.image;

import com.vk.dto.common.ImageSize;

import java.util.List;

public final class ImageSizeExt {
    /** The widest size, or null for none. */
    public static ImageSize selectBest(List<ImageSize> sizes) {
        ImageSize best = null;
        for (ImageSize s : sizes) {
            // Strictly greater keeps the first of equal widths; an empty list leaves null.
            if (best == null || s.width > best.width) {
                best = s;
            }
        }
        return best;
    }
}
