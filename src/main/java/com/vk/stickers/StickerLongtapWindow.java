/*
 * Shows a full-screen popup with a sticker preview on long tap. The first show darkens the
 * activity's status bar, opens the popup at the anchor or the activity's decor view, and logs a
 * show event; later calls while it is open only swap the stickers shown. Dismissing restores the
 * saved status bar color and resets the preview, unless the preview intercepts a dismiss that is
 * not immediate.
 */
package com.vk.stickers;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;

import com.vk.core.ui.themes.VKThemeHelper;
import com.vk.core.util.ContextExtKt;
import com.vk.dto.stickers.StickerItem;
import com.vk.metrics.eventtracking.Event;
import com.vk.metrics.eventtracking.VkTracker;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StickerLongtapWindow {

    private final StickerLongtapView longtapView;

    private PopupWindow popupWindow;

    /**
     * True between darkenStatusBar and restoreStatusBar, so the saved color is restored once even
     * though both dismiss and the dismiss listener call restoreStatusBar.
     */
    private boolean statusBarChanged;

    private int savedStatusBarColor;

    private final Context context;

    /**
     * Always full height; the context is not used.
     */
    private final int getPopupHeight(Context context) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public StickerLongtapWindow(@NonNull final Context context, @NonNull StickerChecker stickerChecker) {
        this.context = context;
        longtapView = new StickerLongtapView(this.context);
        longtapView.setStickerChecker(stickerChecker);
        this.popupWindow = new PopupWindow(longtapView, ViewGroup.LayoutParams.MATCH_PARENT, getPopupHeight(this.context), false);

        popupWindow.setAnimationStyle(-1);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the popup dismiss it; it takes focus but does not ask for the soft
        // keyboard.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        PopupWindowCompat.setWindowLayoutType(popupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                // Runs for every dismissal of the popup, including ones not started through
                // dismiss().
                longtapView.reset();
                restoreStatusBar();
            }
        });
    }

    /**
     * Fills defaults picked by the bit mask: bit 4 gives an empty style id list and bit 8 a null
     * anchor. For example, a mask of 12 calls show(list, i, emptyList, null).
     */
    public static /* bridge */ /* synthetic */ void show$default(StickerLongtapWindow stickerLongtapWindow, List list, int i, List list2, View view, int i2, Object obj) {
        if ((i2 & 4) != 0) {
            list2 = CollectionsKt.emptyList();
        }
        if ((i2 & 8) != 0) {
            view = null;
        }
        stickerLongtapWindow.show(list, i, list2, view);
    }

    /**
     * Mask bit 1 sets immediate to false.
     */
    public static /* bridge */ /* synthetic */ void dismiss$default(StickerLongtapWindow stickerLongtapWindow, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        stickerLongtapWindow.dismiss(z);
    }

    private final void showPreview(@NonNull List<StickerItem> firedItemList, int position, @NonNull Collection<Integer> styleIds, @Nullable View anchorView) {
        // Only the first show sets up the window; repeat calls fall through to updating the
        // stickers.
        if (!popupWindow.isShowing()) {
            darkenStatusBar();
            // Without an anchor the activity's decor view is used; if no activity is found the
            // anchor stays null.
            if (anchorView == null) {
                Activity scanForActivity = ContextExtKt.findActivity(this.context);
                Window window = scanForActivity == null ? null : scanForActivity.getWindow();
                anchorView = window != null ? window.getDecorView() : null;
            }
            popupWindow.setHeight(getPopupHeight(context));
            popupWindow.showAtLocation(anchorView, 48, 0, 0);

            Event.Builder eventBuilder = Event.Companion.builder();
            eventBuilder.name("UI.STICKERS.LONG_TAP_PREVIEW_SHOW");
            VkTracker.INSTANCE.track(eventBuilder.build());
        }
        this.longtapView.setStickers((List<StickerItem>) firedItemList, position, (Collection<Integer>) styleIds);
    }

    private final void restoreStatusBar() {
        if (this.statusBarChanged) {
            // Looks the activity up again; if none is found the color is not restored, but the
            // flag is still cleared.
            Activity scanForActivity = ContextExtKt.findActivity(this.context);
            Window window = scanForActivity == null ? null : scanForActivity.getWindow();
            if (window != null) {
                window.setStatusBarColor(this.savedStatusBarColor);
            }
            this.statusBarChanged = false;
        }
    }

    private final void darkenStatusBar() {
        Activity scanForActivity = ContextExtKt.findActivity(this.context);
        Window window = scanForActivity == null ? null : scanForActivity.getWindow();
        if (window != null) {
            // Saved before the change so restoreStatusBar can put it back.
            this.savedStatusBarColor = window.getStatusBarColor();
            int i;
            // The light theme uses a fixed color, and other themes use the black resource.
            if (VKThemeHelper.isLightTheme()) {
                i = (int) 4288656329L;
            } else {
                i = ContextCompat.getColor(this.context, R.color.black);
            }

            window.setStatusBarColor(i);
            // Set only when a window was found, so a failed darken is not followed by a restore.
            this.statusBarChanged = true;
        }
    }

    public final void onDismissed() {
        StickersTracker stickersTracker = StickersTracker.INSTANCE;
        stickersTracker.trackLongtapHide();
        this.longtapView.hide(null);
    }

    public final void setMenuListener(StickerLongtapView.MenuListener bVar) {
        this.longtapView.setMenuListener(bVar);
    }

    public final void show(List<StickerItem> list, int i, List<Integer> list2, View anchor) {
        showPreview(list, i, list2, anchor);
    }

    public final void dismiss(boolean immediate) {
        // The preview can veto a normal dismiss; immediate skips that check.
        if (!longtapView.interceptDismiss() || immediate) {
            restoreStatusBar();
            popupWindow.dismiss();
        }
    }
}
