package com.dalsaza.lite.actionlinks.views.holders.search;

import common.mvp.base.BaseContract;

/**
 * Search item presenter; it exposes the listener that receives queries and their mode.
 */
public interface ItemSearch extends BaseContract {
    ItemSearch$ItemSearchListener getSearchListener();

    void setView(ItemSearch1 itemSearch1);
}
