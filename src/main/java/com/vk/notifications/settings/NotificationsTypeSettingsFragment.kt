/*
 * Shows the settings of a single notification category in a paginated list, with the category
 * title in the toolbar. The Builder packs the category and its id into the arguments, and onCreate
 * reads them into pendingCategory and categoryName. PaginationHelper drives loading through this
 * listener: loadFirstPage delegates to loadNext, which returns the argument category once without
 * a request and afterwards fetches the category from the API. Each result replaces the toolbar
 * title and the adapter's category. onResume refreshes the adapter when its blocked state differs
 * from the state seen last time.
 */
package com.vk.notifications.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.vk.api.notifications.NotificationGetSettingsCategory
import com.vk.core.fragments.BaseCoreFragment
import com.vk.core.ui.MilkshakeDecoration
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.util.AppContextHolder
import com.vk.core.util.DeviceIdProvider
import com.vk.dto.notifications.settings.NotificationSettingsCategory
import com.vk.extensions.findView
import com.vk.extensions.setNavigationOnClick
import com.vk.extensions.updatePaddings
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.buildAndAttach
import com.vk.navigation.Navigator
import com.vk.notifications.R
import io.reactivex.Observable

class NotificationsTypeSettingsFragment : BaseCoreFragment(), PaginationHelper.PaginationListenerWithStartFrom<NotificationSettingsCategory> {

    /**
     * Category from the arguments; the first loadNext consumes it and sets it to null, so later
     * loads, such as a refresh, go to the network.
     */
    private var pendingCategory: NotificationSettingsCategory? = null
    private var categoryName: String? = null

    private var toolbar: Toolbar? = null
    private var recyclerView: RecyclerPaginatedView? = null
    private var paginationHelper: PaginationHelper? = null
    private var adapter: CategorySettingsAdapter? = null
    /**
     * Blocked state of the adapter as seen at the last onResume; it starts false, so a category
     * that is already blocked at the first resume triggers one refresh.
     */
    private var adapterFlag: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pendingCategory = arguments?.getParcelable(KEY_CATEGORY)
        categoryName = arguments?.getString(KEY_CATEGORY_NAME)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.notification_settings_with_header, parent, false)

        toolbar = root.findView(R.id.toolbar)
        toolbar?.let {
            it.setNavigationOnClick(this) { finish() }
        }

        recyclerView = root.findView(R.id.list)
        recyclerView?.let {
            it.createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR)
                    ?.build()
            // A null animator turns off RecyclerView item animations for this list.
            it.recyclerView?.itemAnimator = null
        }
        adapter = CategorySettingsAdapter()
        recyclerView?.setAdapter(adapter)

        if (MilkshakeHelper.isEnabled()) {
            recyclerView?.let { list ->
                list.setItemDecoration(MilkshakeDecoration().also { decoration ->
                    decoration.setProvider(adapter!!)
                })
            }
            recyclerView?.let { it.updatePaddings(context!!) }
        } else {
            recyclerView?.let { it.updatePaddings() }
        }

        paginationHelper = PaginationHelper.createWithStartFrom(this).let { helper -> helper.buildAndAttach(recyclerView!!) }
        return root
    }

    override fun loadFirstPage(helper: PaginationHelper, refresh: Boolean): Observable<NotificationSettingsCategory> {
        // loadNext ignores the offset, so "0" only fills the parameter.
        return loadNext("0", helper)
    }

    override fun onNewData(observable: Observable<NotificationSettingsCategory>, fromPage: Boolean, helper: PaginationHelper) {
        // Errors go to NoOpErrorConsumer, so a failed load leaves the toolbar and the list as they
        // were.
        observable.subscribe({
            toolbar?.title = it.title
            adapter?.setCategory(it)
            // The whole content is one category, so no next start point is set.
            helper.setNextFrom(null)
        }, NoOpErrorConsumer)
    }

    // The category passed in the arguments is shown first; later loads request it by its id.
    override fun loadNext(offset: String, helper: PaginationHelper): Observable<NotificationSettingsCategory> {
        pendingCategory?.let {
            categoryName = it.id
            pendingCategory = null
            return Observable.just(it)
        }

        // When an id is known, the request asks for that category under "notifications"; when none
        // is known, it falls back to "likes".
        categoryName?.let {
            return NotificationGetSettingsCategory(DeviceIdProvider.getDeviceId(AppContextHolder.context), it, "notifications").toUiObservable()
        } ?: run {
            return NotificationGetSettingsCategory(DeviceIdProvider.getDeviceId(AppContextHolder.context), "likes").toUiObservable()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        recyclerView?.let { it.updatePaddings() }
    }

    override fun onDestroyView() {
        toolbar = null
        recyclerView = null
        adapter = null
        // Released here because its list view is being destroyed; the next onCreateView builds a
        // new helper.
        paginationHelper?.release()
        paginationHelper = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val blocked = adapter?.isCurrentBlocked() ?: false
        // Example: the flag is false and the adapter now reports blocked, so the adapter refreshes
        // and true is stored; the next resume that still sees true does nothing.
        if (adapterFlag != blocked) {
            adapter?.refresh()
            adapterFlag = blocked
        }
    }

    /**
     * Both arguments are taken from the same category, so a screen opened this way starts with
     * categoryName equal to the category's id.
     */
    class Builder(category: NotificationSettingsCategory) : Navigator(NotificationsTypeSettingsFragment::class.java) {

        init {
            args.putParcelable(KEY_CATEGORY, category)
            args.putString(KEY_CATEGORY_NAME, category.id)
        }
    }

    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_CATEGORY_NAME = "category_name"
    }
}
