/*
 * A games list fragment variant whose builder targets this class; it adds no behaviour of its own.
 */
package com.dalsaza.lite.general.fragments;

public final class CategoryGamesListFragment extends GamesListFragment {

    public static final class Builder extends GamesListFragment.Builder {
        public Builder() {
            super(CategoryGamesListFragment.class);
        }
    }
}
