/*
 * View contract for the group item: the presenter pushes a photo URL, a title and a subtitle, and
 * loading an image into a target View goes through the shared view helper.
 */
package com.dalsaza.lite.actionlinks.c.b.e;

import android.view.View;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseView;

public interface ItemGroup1 extends ItemBaseView<ItemGroup> {
    void setLoadPhoto(String url);

    void setSubTitle(CharSequence subTitle);

    void setTitle(CharSequence title);

    public static final class Defaults {
        public static void loadImage(ItemGroup1 itemGroup1, String url, View target) {
            ItemBaseView.ItemBaseViewHelpers.loadImage(itemGroup1, url, target);
        }
    }
}
