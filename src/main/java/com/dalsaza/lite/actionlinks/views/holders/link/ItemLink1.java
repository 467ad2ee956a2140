/*
 * View contract for the link item with a subtitle string and a validity flag, while visibility
 * goes through the shared view helper.
 */
package com.dalsaza.lite.actionlinks.views.holders.link;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseView;

public interface ItemLink1 extends ItemBaseView<ItemLink> {
    void setSubTitle(String subTitle);

    void setValid(boolean valid);

    public static final class Defaults {
        public static void setVisible(ItemLink1 itemLink1, boolean visible) {
            ItemBaseView.ItemBaseViewHelpers.setVisible(itemLink1, visible);
        }
    }
}
