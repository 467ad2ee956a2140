package com.vk.core.ui;

import android.graphics.Typeface;

/** The app's typefaces. */
public final class Font {
    private Font() {
    }

    public static Typeface buttonTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
