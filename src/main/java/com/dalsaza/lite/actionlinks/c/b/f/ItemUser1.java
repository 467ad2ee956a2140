/*
 * View contract for the user item, covering a photo, a title, two subtitle lines, a placeholder,
 * and an online indicator the presenter can show, hide or reach directly as an ImageView.
 */
package com.dalsaza.lite.actionlinks.c.b.f;

import android.view.View;
import android.widget.ImageView;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseView;

public interface ItemUser1 extends ItemBaseView<ItemUser> {
    void showOnline();

    void hideOnline();

    ImageView getOnlineImage();

    void setLoadPhoto(String url);

    void setSubTitle(CharSequence subTitle);

    void setSubTitle2(CharSequence subTitle);

    void setTitle(CharSequence title);

    void showPlaceholder();

    public static final class Defaults {
        public static void loadImage(ItemUser1 itemUser1, String url, View target) {
            ItemBaseView.ItemBaseViewHelpers.loadImage(itemUser1, url, target);
        }
    }
}
