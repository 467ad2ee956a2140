/*
 * Builds the services menu rows. onCreate requests superApp.get, widget() turns each reply item
 * into a widget row or drops it, and show() appends the menu's main group after the widgets; a
 * failed request is logged and the main group is shown alone. Menu entries come from a menu
 * resource inflated once into a PopupMenu's Menu. A click on the more row adds the more group;
 * other menu rows open a section through selectTab.
 */
package com.vk.superapp

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import com.vk.api.base.ApiRequest
import com.vk.common.items.RecyclerItem
import com.vk.dto.common.data.ApiApplication
import com.vk.dto.menu.widgets.WidgetAppItem
import com.vk.log.L
import com.vk.navigation.NavigatorKeys
import com.vk.search.fragment.AppsSearchFragment
import com.vk.superapp.g.*
import com.vk.superapp.holders.SuperAppRequestCodes
import com.vk.webapp.EventsAppFragment
import com.vk.webapp.fragments.VkPayFragment
import com.vk.webapp.fragments.WishlistFragment
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * The services menu: the widgets the server gives (superApp.get) above the app's sections; "more"
 * opens the rest of the sections in its place.
 */
class SuperAppPresenter(
    private val view: SuperAppContract,
    private val context: Context,
    private val storage: SuperAppStorage
) : SuperAppContractPresenter {
    /**
     * The PopupMenu, anchored to a throwaway View, is used only to inflate the menu resource into
     * a Menu; nothing here shows it.
     */
    private val menu = PopupMenu(context, View(context)).apply { menuInflater.inflate(R.menu.super_app_menu, menu) }.menu
    private var disposable: Disposable? = null

    /**
     * Keeps one group's entries in resource order and numbers them from start, so with 2 widgets
     * the first main entry gets position 2.
     */
    private fun menuItems(group: Int, start: Int): List<SuperAppMenuItem> =
        (0 until menu.size()).map { menu.getItem(it) }.filter { it.groupId == group }
            .mapIndexed { i, item -> SuperAppMenuItem(item, start + i) }

    override fun onCreate() {
        disposable = object : ApiRequest<List<SuperAppItems>>("superApp.get") {
            override fun a(reply: JSONObject): List<SuperAppItems> {
                val items = reply.getJSONObject("response").getJSONArray("items")
                // Unknown or dropped widgets come back null and are skipped by mapNotNull.
                return (0 until items.length()).mapNotNull { widget(items.getJSONObject(it)) }
            }
        }.toUiObservable().subscribe({ show(it) }, { L.e(it); show(emptyList()) })
    }

    private fun show(widgets: List<SuperAppItems>) {
        // Menu positions start at widgets.size, so each menu row's position equals its index in
        // the list.
        view.setItems(widgets + menuItems(R.id.super_app_menu_main, widgets.size))
    }

    private fun widget(json: JSONObject): SuperAppItems? {
        val title = json.optString("title")
        // A missing title gives an empty string, and a missing enabled flag counts as enabled.
        val enabled = json.optBoolean("enabled", true)
        // Unknown types give null; miniapps without an apps array gets an empty app list; the
        // greeting is left out once the storage records it was shown, which its holder does on
        // bind.
        val item = when (json.optString("type")) {
            "promo" -> SuperAppWidgetPromoItem(enabled, title)
            "weather" -> SuperAppWidgetWeatherItem(enabled, title)
            "greeting" -> if (storage.greetingShown) null else SuperAppWidgetGreetingItem(enabled, title)
            "sports" -> SuperAppWidgetSportsItem(enabled, title)
            "birthday" -> SuperAppWidgetBirthdayItem(enabled, title)
            "holiday" -> SuperAppWidgetHolidayItem(enabled, title)
            "vk_pay" -> SuperAppWidgetVkPayItem(enabled, title)
            "informer" -> SuperAppWidgetInformerItem(enabled, title)
            "miniapps" -> json.optJSONArray("apps").let { apps ->
                SuperAppWidgetMiniappsItem(title, (0 until (apps?.length() ?: 0)).map { WidgetAppItem(apps!!.getJSONObject(it)) })
            }
            else -> null
        }
        // Items built with enabled false are dropped, so a disabled widget never reaches the list.
        return if (item is SuperAppEnabledItem && !item.isEnabled) null else item
    }

    override fun onDestroy() {
        disposable?.dispose()
    }

    override fun onAppItemClicked(context: Context, item: SuperAppItems, position: Int, app: ApiApplication?,
                                  trackCode: String?, requestCode: SuperAppRequestCodes?) {
        // Widget rows are ignored here; only menu rows react.
        if (item !is SuperAppMenuItem) return
        if (item.menuItem.itemId == R.id.super_app_menu_show_more) {
            // The more group is numbered from the clicked row's position, e.g. a more row at 6
            // gives 6, 7 and on.
            view.setSecondaryItems(menuItems(R.id.super_app_menu_more, item.position))
        } else {
            selectTab(item.menuItem.itemId)
        }
    }

    /** Opens the section of the menu item [tabId]. */
    override fun selectTab(tabId: Int) {
        // Ids without a branch do nothing.
        when (tabId) {
            R.id.super_app_menu_events -> EventsAppFragment.Builder("").apply { args.putString(NavigatorKeys.REF, "super_app") }.go(context)
            R.id.super_app_menu_wishlist -> WishlistFragment.WishlistNavigator().go(context)
            R.id.super_app_menu_games -> AppsSearchFragment.Builder().setIsGame(true).go(context)
            R.id.super_app_menu_miniapps -> AppsSearchFragment.Builder().setIsGame(false).go(context)
            R.id.super_app_menu_vk_pay -> VkPayFragment.PayNavigator(null).go(context)
        }
    }

    /** The menu has no item actions and no reordering. */
    override fun onAppItemActionClicked(context: Context, item: SuperAppItems, type: String, count: Int?) {}

    override fun onAppItemMoved(data: SuperAppItems, oldPosition: Int, targetId: Int) {}
}
