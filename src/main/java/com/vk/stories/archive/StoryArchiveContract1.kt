/*
 * The view side of the archive: shows the list or the empty state, and builds the pagination over
 * the data set.
 */
package com.vk.stories.archive

import com.vk.common.items.RecyclerItem
import com.vk.lists.ListDataSet
import com.vk.lists.PaginationHelper

/** The archive screen's view. */
interface StoryArchiveContract1 {
    fun setHasItems(hasItems: Boolean)
    fun createPagination(dataSet: ListDataSet<RecyclerItem>, builder: PaginationHelper.Builder): PaginationHelper
}
