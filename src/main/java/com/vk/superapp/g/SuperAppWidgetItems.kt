/*
 * Row models for the services menu list. Each class returns its layout resource as its view type,
 * kept in a @JvmField companion value so Java can read it as a static field without an instance.
 * SuperAppMenuItem wraps an inflated menu entry together with its place in the list. The widget
 * classes carry the server's title, and every one except the mini apps item also takes the enabled
 * flag passed to SuperAppEnabledItem.
 */
package com.vk.superapp.g

import android.view.MenuItem
import com.vk.dto.menu.widgets.WidgetAppItem
import com.vk.superapp.R

/** A row of the services menu: a section of the app's menu at its place in the list. */
class SuperAppMenuItem(val menuItem: MenuItem, val position: Int) : SuperAppItems() {
    /**
     * position is fixed at construction; the presenter sets it to the row's index when it builds
     * the list.
     */
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_menu_item
    }
}

/** The mini apps widget: its title and the apps it lists. */
class SuperAppWidgetMiniappsItem(title: String, apps: List<WidgetAppItem>) : SuperAppAppsWidgetItem(title, apps) {
    /**
     * Unlike the other widgets, this one takes no enabled flag; the presenter still drops it if it
     * is a SuperAppEnabledItem that is disabled.
     */
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_widget_miniapps
    }
}

/**
 * Promo through informer differ only in layout: the title goes to the holder, and the enabled flag
 * decides in the presenter whether the row is kept.
 */
class SuperAppWidgetPromoItem(enabled: Boolean, val title: String) : SuperAppEnabledItem(enabled) {
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_promo_widget
    }
}

class SuperAppWidgetWeatherItem(enabled: Boolean, val title: String) : SuperAppEnabledItem(enabled) {
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_weather_widget
    }
}

class SuperAppWidgetGreetingItem(enabled: Boolean, val title: String) : SuperAppEnabledItem(enabled) {
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_greeting_widget
    }
}

class SuperAppWidgetSportsItem(enabled: Boolean, val title: String) : SuperAppEnabledItem(enabled) {
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_sports_widget
    }
}

class SuperAppWidgetBirthdayItem(enabled: Boolean, val title: String) : SuperAppEnabledItem(enabled) {
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_bday_widget
    }
}

class SuperAppWidgetHolidayItem(enabled: Boolean, val title: String) : SuperAppEnabledItem(enabled) {
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_holiday_widget
    }
}

class SuperAppWidgetVkPayItem(enabled: Boolean, val title: String) : SuperAppEnabledItem(enabled) {
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_vk_pay_widget
    }
}

class SuperAppWidgetInformerItem(enabled: Boolean, val title: String) : SuperAppEnabledItem(enabled) {
    override fun getViewType() = viewType

    companion object {
        @JvmField
        val viewType = R.layout.super_app_informer_widget
    }
}
