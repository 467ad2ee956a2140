/*
 * Declares the view side of the place-picking screen. The view builds pagination over the shared
 * list data set and supplies an Android context.
 */
package com.vk.stories.clickable.l.a;

import android.content.Context;

import base.mvp.contract.BaseViewContract;

import com.vk.common.items.RecyclerItem;
import com.vk.lists.ListDataSet;
import com.vk.lists.PaginationHelper;

public interface StoryGeoPickContract extends BaseViewContract<StoryGeoPickPresenterContract> {
    /**
     * Takes the data set together with a prepared builder, so the view decides how the pagination
     * helper is attached.
     */
    PaginationHelper createPaginationHelper(ListDataSet<RecyclerItem> dataSet, PaginationHelper.Builder paginationBuilder);

    Context getContext();
}
