/*
 * Declares the presenter side, which holds the current search query. Util.init forwards setup to
 * BaseContract.Util.init.
 */
package com.vk.stories.clickable.l.a;

import base.mvp.contract.BaseContract;

public interface StoryGeoPickPresenterContract extends BaseContract {

    // Default implementations inherited from BaseContract.
    public final class Util {
        public static void init(StoryGeoPickPresenterContract contract) {
            BaseContract.Util.init(contract);
        }
    }

    String getQuery();

    void setQuery(String query);
}
