/*
 * Presenter contract for a link item that takes a URL and a validity flag; release forwards to the
 * shared reset helper.
 */
package com.dalsaza.lite.actionlinks.views.holders.link;

import com.dalsaza.lite.actionlinks.ui.items.ItemBaseContract;

public interface ItemLink extends ItemBaseContract {
    void setUrl(String url);

    void setValid(boolean valid);

    public static final class Defaults {
        public static void release(ItemLink itemLink) {
            ItemBaseContract.ItemBaseContractHelpers.reset(itemLink);
        }
    }
}
