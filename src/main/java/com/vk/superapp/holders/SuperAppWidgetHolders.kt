/*
 * View holders for the services menu widgets. SuperAppWidgetHolder binds every widget the same
 * way: title(item) goes into the title TextView and text(item) into the text TextView, and text is
 * null unless a subclass supplies one. The mini apps holder fills the text with its apps' titles.
 * The greeting holder also records in SuperAppStorage that the greeting was shown, which makes the
 * presenter leave greetings out of later lists.
 */
package com.vk.superapp.holders

import android.view.View
import android.widget.TextView
import com.vk.common.adapter.BaseItemHolder
import com.vk.superapp.R
import com.vk.superapp.SuperAppStorage
import com.vk.superapp.g.SuperAppItems
import com.vk.superapp.g.SuperAppWidgetBirthdayItem
import com.vk.superapp.g.SuperAppWidgetGreetingItem
import com.vk.superapp.g.SuperAppWidgetHolidayItem
import com.vk.superapp.g.SuperAppWidgetInformerItem
import com.vk.superapp.g.SuperAppWidgetMiniappsItem
import com.vk.superapp.g.SuperAppWidgetPromoItem
import com.vk.superapp.g.SuperAppWidgetSportsItem
import com.vk.superapp.g.SuperAppWidgetVkPayItem
import com.vk.superapp.g.SuperAppWidgetWeatherItem

/** A services menu widget: its title, then what [text] makes of the item. */
abstract class SuperAppWidgetHolder<T : SuperAppItems>(view: View) : BaseItemHolder<T>(view) {
    abstract fun title(item: T): String

    /**
     * A null result clears the text view, so widgets without text of their own show none.
     */
    open fun text(item: T): String? = null

    override fun onBind(item: T) {
        findView<TextView>(R.id.super_app_widget_title).text = title(item)
        findView<TextView>(R.id.super_app_widget_text).text = text(item)
    }
}

class SuperAppWidgetMiniappsHolder(view: View, clickListener: SuperAppClickListener) : SuperAppWidgetHolder<SuperAppWidgetMiniappsItem>(view) {
    override fun title(item: SuperAppWidgetMiniappsItem): String = item.title

    /**
     * Joins app titles with commas, so apps titled A and B give "A, B", and no apps give an empty
     * string.
     */
    override fun text(item: SuperAppWidgetMiniappsItem) = item.widgetApps.joinToString(", ") { it.title }
}

/** The greeting is shown once: the storage keeps that it was seen. */
class SuperAppWidgetGreetingHolder(view: View, private val storage: SuperAppStorage) : SuperAppWidgetHolder<SuperAppWidgetGreetingItem>(view) {
    override fun title(item: SuperAppWidgetGreetingItem) = item.title

    override fun onBind(item: SuperAppWidgetGreetingItem) {
        super.onBind(item)
        // Set on every bind, after the views are filled; once stored, the presenter's next parse
        // drops the greeting.
        storage.greetingShown = true
    }
}

class SuperAppWidgetPromoHolder(view: View, clickListener: SuperAppClickListener) : SuperAppWidgetHolder<SuperAppWidgetPromoItem>(view) {
    override fun title(item: SuperAppWidgetPromoItem) = item.title
}

class SuperAppWidgetWeatherHolder(view: View, clickListener: SuperAppClickListener) : SuperAppWidgetHolder<SuperAppWidgetWeatherItem>(view) {
    override fun title(item: SuperAppWidgetWeatherItem) = item.title
}

class SuperAppWidgetSportsHolder(view: View, clickListener: SuperAppClickListener) : SuperAppWidgetHolder<SuperAppWidgetSportsItem>(view) {
    override fun title(item: SuperAppWidgetSportsItem) = item.title
}

class SuperAppWidgetBirthdayHolder(view: View) : SuperAppWidgetHolder<SuperAppWidgetBirthdayItem>(view) {
    override fun title(item: SuperAppWidgetBirthdayItem) = item.title
}

class SuperAppWidgetHolidayHolder(view: View, clickListener: SuperAppClickListener) : SuperAppWidgetHolder<SuperAppWidgetHolidayItem>(view) {
    override fun title(item: SuperAppWidgetHolidayItem) = item.title
}

class SuperAppWidgetVkPayHolder(view: View, clickListener: SuperAppClickListener) : SuperAppWidgetHolder<SuperAppWidgetVkPayItem>(view) {
    override fun title(item: SuperAppWidgetVkPayItem) = item.title
}

class SuperAppWidgetInformerHolder(view: View, clickListener: SuperAppClickListener) : SuperAppWidgetHolder<SuperAppWidgetInformerItem>(view) {
    override fun title(item: SuperAppWidgetInformerItem) = item.title
}
