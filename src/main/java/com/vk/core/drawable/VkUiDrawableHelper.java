package com.vk.core.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vk.core.util.Screen;

/** Backgrounds of the form controls: a light rounded box with a thin border. */
public final class VkUiDrawableHelper {
    private VkUiDrawableHelper() {
    }

    public static Drawable createBackground(Context context) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xfff2f3f5);
        d.setStroke(Math.max(1, Screen.dp(0.5f)), 0x1f000000);
        d.setCornerRadius(Screen.dp(8));
        return d;
    }
}
