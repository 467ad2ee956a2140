/*
 * A list adapter for the super app screen that turns each item's view type into its matching
 * holder. Most holders get the shared click listener, the greeting holder gets the storage instead
 * and the birthday holder gets neither. Holders that implement AnimatedHolder have animate called
 * when they detach and, for every child still on screen, when stopAnimatedHolders runs. expandMenu
 * swaps the menu's "show more" entry for a list of further items in the same place, then refreshes
 * the menu's range.
 */
package com.vk.superapp

import android.view.View
import com.dalsaza.lite.R
import com.vk.common.adapter.BaseItemAdapter
import com.vk.common.adapter.BaseItemHolder
import com.vk.common.items.RecyclerItem
import com.vk.extensions.childViewHolderAt
import com.vk.superapp.g.SuperAppItems
import com.vk.superapp.g.SuperAppMenuItem
import com.vk.superapp.g.SuperAppWidgetBirthdayItem
import com.vk.superapp.g.SuperAppWidgetGreetingItem
import com.vk.superapp.g.SuperAppWidgetHolidayItem
import com.vk.superapp.g.SuperAppWidgetInformerItem
import com.vk.superapp.g.SuperAppWidgetMiniappsItem
import com.vk.superapp.g.SuperAppWidgetPromoItem
import com.vk.superapp.g.SuperAppWidgetSportsItem
import com.vk.superapp.g.SuperAppWidgetVkPayItem
import com.vk.superapp.g.SuperAppWidgetWeatherItem
import com.vk.superapp.holders.AnimatedHolder
import com.vk.superapp.holders.SuperAppClickListener
import com.vk.superapp.holders.SuperAppMenuHolder
import com.vk.superapp.holders.SuperAppWidgetBirthdayHolder
import com.vk.superapp.holders.SuperAppWidgetGreetingHolder
import com.vk.superapp.holders.SuperAppWidgetHolidayHolder
import com.vk.superapp.holders.SuperAppWidgetInformerHolder
import com.vk.superapp.holders.SuperAppWidgetMiniappsHolder
import com.vk.superapp.holders.SuperAppWidgetPromoHolder
import com.vk.superapp.holders.SuperAppWidgetSportsHolder
import com.vk.superapp.holders.SuperAppWidgetVkPayHolder
import com.vk.superapp.holders.SuperAppWidgetWeatherHolder

class SuperAppAdapter(
    private val clickListener: SuperAppClickListener,
    private val storage: SuperAppStorage
) : BaseItemAdapter<RecyclerItem>(false) {

    /**
     * Any view type without a branch here throws, so each new item type needs its own case.
     */
    override fun createHolder(view: View, viewType: Int): BaseItemHolder<out SuperAppItems> =
        when (viewType) {
            SuperAppMenuItem.viewType -> SuperAppMenuHolder(view, clickListener)
            SuperAppWidgetPromoItem.viewType -> SuperAppWidgetPromoHolder(view, clickListener)
            SuperAppWidgetWeatherItem.viewType -> SuperAppWidgetWeatherHolder(view, clickListener)
            SuperAppWidgetMiniappsItem.viewType -> SuperAppWidgetMiniappsHolder(view, clickListener)
            SuperAppWidgetGreetingItem.viewType -> SuperAppWidgetGreetingHolder(view, storage)
            SuperAppWidgetSportsItem.viewType -> SuperAppWidgetSportsHolder(view, clickListener)
            SuperAppWidgetBirthdayItem.viewType -> SuperAppWidgetBirthdayHolder(view)
            SuperAppWidgetHolidayItem.viewType -> SuperAppWidgetHolidayHolder(view, clickListener)
            SuperAppWidgetVkPayItem.viewType -> SuperAppWidgetVkPayHolder(view, clickListener)
            SuperAppWidgetInformerItem.viewType -> SuperAppWidgetInformerHolder(view, clickListener)
            else -> throw IllegalStateException("Unsupported viewType = $viewType")
        }

    /**
     * animate runs before the base class handles the detach, the same call stopAnimatedHolders
     * makes for attached children.
     */
    override fun onViewDetachedFromWindow(holder: BaseItemHolder<RecyclerItem>) {
        if (holder is AnimatedHolder) {
            holder.animate()
        }

        super.onViewDetachedFromWindow(holder)
    }

    /**
     * For example, with menu items at positions 2 to 5 and "show more" at 5, passing three menu
     * items removes position 5 and inserts them at 5, so the menu spans 2 to 7 and positions 2 to
     * 7 are refreshed.
     */
    fun expandMenu(newItems: List<RecyclerItem>) {
        val showMoreIndex = indexOfFirst {
            // 2131363816 is the resource id of the "show more" menu item
            it is SuperAppMenuItem && it.menuItem.itemId == R.id.super_app_menu_show_more
        }
        // Without a "show more" entry nothing changes, so a second call after expanding does
        // nothing.
        if (showMoreIndex < 0) {
            return
        }
        removeAt(showMoreIndex)
        insertItems(showMoreIndex, newItems)

        // The refresh starts at the first menu item and covers as many positions as there are menu
        // items in the whole list.
        val menuStartIndex = indexOfFirst { it is SuperAppMenuItem }
        notifyItemRangeChanged(menuStartIndex, getMenuItemCount())
    }

    /**
     * Counts menu items across the whole data set, wherever they sit.
     */
    fun getMenuItemCount() = dataSet.list.count { it is SuperAppMenuItem }

    fun stopAnimatedHolders() {
        // Only children currently attached to the RecyclerView are visited. Holders that have been
        // scrolled off are not visited here, but they got the same call through
        // onViewDetachedFromWindow.
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.childViewHolderAt(i)
            if (holder is AnimatedHolder) {
                holder.animate()
            }
        }
    }
}
