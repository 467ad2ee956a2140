package com.vk.core.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Keeps a full-screen window's content above the soft keyboard (full-screen windows do not resize):
 * while started, the content view's height follows the visible part of the window.
 */
public final class AndroidBug5497Workaround2 implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Window window;
    private final View content;
    private final Rect visible = new Rect();

    public AndroidBug5497Workaround2(Window window, View content) {
        this.window = window;
        this.content = content;
    }

    public void start() {
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        window.getDecorView().getWindowVisibleDisplayFrame(visible);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int height = visible.height();
        if (lp != null && height > 0 && lp.height != height) {
            lp.height = height;
            content.requestLayout();
        }
    }
}
