package com.dalsaza.lite.actionlinks.views.holders.hint;

import androidx.annotation.StringRes;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseContract1;

/**
 * View for the hint item; its text is given only as a string resource id.
 */
public interface ItemHint1 extends ItemBaseContract1<ItemHint> {
    void setText(@StringRes int textRes);

    public static final class Defaults {
        public static void setVisible(ItemHint1 itemHint1, boolean visible) {
            ItemBaseContract1.ItemBaseViewHelpers.setVisible(itemHint1, visible);
        }
    }
}
