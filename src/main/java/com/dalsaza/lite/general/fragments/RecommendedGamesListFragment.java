/*
 * Games list fragment that adds no behaviour; its navigator passes this class to
 * GamesListNavigator.
 */
package com.dalsaza.lite.general.fragments;

public final class RecommendedGamesListFragment extends GamesListFragment {

    public static final class RecommendedGamesListNavigator extends GamesListFragment.GamesListNavigator {
        public RecommendedGamesListNavigator() {
            super(RecommendedGamesListFragment.class);
        }
    }

}
