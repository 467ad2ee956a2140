/*
 * Display side of an action-link item. Its setters cover text (title and two subtitles), counters,
 * the photo (by URL or by drawable resource), the selection, placeholder and click-enabled states,
 * and a refresh. The nested helpers forward text visibility to ItemBaseView's shared helper, so
 * the rule that empty text means gone applies here too.
 */
package com.dalsaza.lite.actionlinks.ui.items.actionlink;

import android.view.View;

import androidx.annotation.DrawableRes;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseView;

public interface ItemActionLinkView extends ItemBaseView<ItemActionLink> {
    void setSubTitle(CharSequence subTitle);

    void setSubTitle2(CharSequence subTitle);

    void refresh();

    void setActionLinkClicks(int clicks);

    void setActionLinkViews(int views);

    void setItemClickEnabled(boolean enabled);

    void setLoadPhoto(String url);

    /**
     * Takes a drawable resource id, an alternative to loading the photo from a URL with
     * setLoadPhoto.
     */
    void setPhotoPlaceholder(@DrawableRes int resId);

    void setPlaceholderVisibility(boolean visible);

    void setSelectionVisibility(boolean visible);

    void setTitle(CharSequence title);

    public static final class ItemActionLinkViewHelpers {
        public static void applyActionVisibility(ItemActionLinkView view, boolean visible) {
            ItemBaseView.ItemBaseViewHelpers.applyActionVisibility(view, visible);
        }

        public static void applyTextVisibility(ItemActionLinkView view, String text, View target) {
            // Same rules as the base helper: text must be non-null, and a null target is left as
            // it is.
            ItemBaseView.ItemBaseViewHelpers.applyTextVisibility(view, text, target);
        }

        public static void setCounterSize(ItemActionLinkView view, int value) {
        }

        public static void setCounterPlaceholder(ItemActionLinkView view, int value) {
        }

        public static void setLinkEnabled(ItemActionLinkView view, boolean enabled) {
        }

        public static void setPhotoResource(ItemActionLinkView view, @DrawableRes int resId) {
        }

        public static void setSubtitlePlaceholder(ItemActionLinkView view, CharSequence text) {
        }

        public static void setLinkSelected(ItemActionLinkView view, boolean selected) {
        }

        public static void setLinkPlaceholder(ItemActionLinkView view, boolean visible) {
        }
    }
}
