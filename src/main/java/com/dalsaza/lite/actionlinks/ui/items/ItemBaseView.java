/*
 * View side of an item, typed to its ItemBaseContract presenter. The helpers act only on real
 * Android views: setVisible works only when the item itself is a View, loadImage only when the
 * target is a VKImageView, and any other case is ignored without error.
 */
package com.dalsaza.lite.actionlinks.ui.items;

import android.content.Context;
import android.view.View;

import common.mvp.base.BaseContract1;

import com.vk.extensions.ViewExtKt;
import com.vk.imageloader.view.VKImageView;

public interface ItemBaseView<P extends ItemBaseContract> extends BaseContract1<P> {
    Context getContext();

    void setActionVisibility(boolean visible);

    public static final class ItemBaseViewHelpers {
        public static <P extends ItemBaseContract> void setVisible(ItemBaseView<P> itemView, boolean visible) {
            // Uses GONE rather than INVISIBLE, so a hidden item also gives up its space in the
            // layout.
            if (itemView instanceof View) {
                ((View) itemView).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        public static <P extends ItemBaseContract> void loadImage(ItemBaseView<P> itemView, String url, View target) {
            if (target instanceof VKImageView) {
                ((VKImageView) target).load(url);
            }
        }

        public static <P extends ItemBaseContract> void applyActionVisibility(ItemBaseView<P> itemView, boolean visible) {
        }

        // Hides the view when the text is empty and shows it otherwise.
        public static <P extends ItemBaseContract> void applyTextVisibility(ItemBaseView<P> itemView, String text, View view) {
            boolean empty;
            // text must not be null: a null string throws NullPointerException here, before the
            // view is checked.
            if (text.length() == 0) {
                empty = true;
            } else {
                empty = false;
            }
            if (empty) {
                // A null view is accepted, and then nothing changes whatever the text is.
                if (view != null) {
                    ViewExtKt.setGone(view);
                }
            } else if (view != null) {
                ViewExtKt.setVisible(view);
            }
        }
    }
}
