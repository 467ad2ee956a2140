/*
 * View contract paired with ItemAddButton: the presenter sets its title resource and disabled
 * state, and showing or hiding goes through the shared view helper.
 */
package com.dalsaza.lite.actionlinks.c.b.d;

import androidx.annotation.StringRes;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseView;

public interface ItemAddButton1 extends ItemBaseView<ItemAddButton> {
    void setDisabled(boolean disabled);

    void setTitle(@StringRes int titleRes);

    public static final class Defaults {
        public static void setVisible(ItemAddButton1 itemAddButton1, boolean visible) {
            ItemBaseView.ItemBaseViewHelpers.setVisible(itemAddButton1, visible);
        }
    }
}
