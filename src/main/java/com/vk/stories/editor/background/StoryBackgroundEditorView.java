/*
 * View contract for the background editor, bound to its presenter, that supplies a context, builds
 * pagination over a recycler data set, and sets the title and default button visibility.
 */
package com.vk.stories.editor.background;

import android.content.Context;

import base.mvp.contract.BaseViewContract;

import com.vk.common.items.RecyclerItem;
import com.vk.lists.ListDataSet;
import com.vk.lists.PaginationHelper;

public interface StoryBackgroundEditorView extends BaseViewContract<StoryBackgroundEditorPresenter> {

    Context getContext();

    PaginationHelper createPagination(ListDataSet<RecyclerItem> listDataSet, PaginationHelper.Builder paginationBuilder);

    void setTitle(String str);

    void setDefaultButtonVisibility(boolean visibility);
}
