package com.vk.core.extensions;

import java.util.ArrayList;
import java.util.List;

public final class CollectionExt {
    /** A snapshot that later changes to the source do not reach. */
    public static <T> List<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }
}
