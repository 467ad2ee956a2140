/*
 * View interface that the presenter drives: it replaces the main or the secondary item list, swaps
 * one item at a given position, and hands out the analytics object.
 */
package com.vk.superapp;

import core.ui.mvp.BaseScreenView;

import com.vk.common.items.RecyclerItem;
import com.vk.navigation.ScrolledToTop;

import java.util.List;

/**
 * View contract of the SuperApp screen.
 */
public interface SuperAppContract extends BaseScreenView<SuperAppContractPresenter>, ScrolledToTop {

    void updateItem(int position, RecyclerItem item);

    void setItems(List<? extends RecyclerItem> items);

    void setSecondaryItems(List<? extends RecyclerItem> items);

    SuperAppAnalytics getAnalytics();
}
