/*
 * View contract for the hint item that sets its text from a string resource and shows or hides
 * itself through the shared view helper.
 */
package com.dalsaza.lite.actionlinks.views.holders.hint;

import androidx.annotation.StringRes;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseView;

public interface ItemHint1 extends ItemBaseView<ItemHint> {
    void setText(@StringRes int textRes);

    public static final class Defaults {
        public static void setVisible(ItemHint1 itemHint1, boolean visible) {
            ItemBaseView.ItemBaseViewHelpers.setVisible(itemHint1, visible);
        }
    }
}
