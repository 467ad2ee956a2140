/*
 * Presenter contract that hands out a search listener and takes its view; the listener gets each
 * query with a USER or LINK mode.
 */
package com.dalsaza.lite.actionlinks.views.holders.search;

import common.mvp.base.BaseContract;

public interface ItemSearch extends BaseContract {
    ItemSearchListener getSearchListener();

    void setView(ItemSearch1 itemSearch1);

    interface ItemSearchListener {
        public enum Mode {
            USER,
            LINK
        }

        void onSearch(String query, Mode mode);
    }
}
