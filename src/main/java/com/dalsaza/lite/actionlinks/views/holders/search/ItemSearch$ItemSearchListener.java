package com.dalsaza.lite.actionlinks.views.holders.search;

public interface ItemSearch$ItemSearchListener {

    public enum Mode {
        USER,
        LINK
    }

    /**
     * mode tells whether the query targets users or links.
     */
    void onSearch(String query, Mode mode);
}
