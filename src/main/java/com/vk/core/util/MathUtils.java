package com.vk.core.util;

public class MathUtils {
    /** Index of the first item of the last row when count items fill rows of columns. */
    public static int lastRowStart(int count, int columns) {
        if (count <= 0 || columns <= 0) return 0;
        return (count - 1) / columns * columns;
    }
}
