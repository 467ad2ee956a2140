/*
 * Presenter contract that hands out the listener receiving search queries and their mode; its
 * back-press default just returns the AL.Presenter default's result.
 */
package com.dalsaza.lite.actionlinks.views.fragments.add;

import com.dalsaza.lite.actionlinks.AL;
import com.dalsaza.lite.actionlinks.views.holders.search.ItemSearch;

public interface AddLink extends AL.Presenter {
    ItemSearch.ItemSearchListener getSearchListener();

    public static final class Defaults {
        public static boolean onBackPressed(AddLink addLink) {
            return AL.Presenter.Defaults.onBackPressed(addLink);
        }
    }
}
