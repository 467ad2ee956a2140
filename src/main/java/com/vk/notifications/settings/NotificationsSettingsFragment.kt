/*
 * Shows the notification settings screen as a list that is loaded in one page. onCreateView builds
 * the toolbar, list and adapter, then attaches a PaginationHelper. The helper calls loadFirstPage,
 * which goes through loadNext to fetch settings, and onNewData hands the response to the adapter.
 * Bus events subscribed in onCreate refresh single counts or categories through that adapter. Each
 * subscription is passed to bindTo(this). onResume reloads the whole list when the system
 * notification-enabled state has changed since it was last checked.
 */
package com.vk.notifications.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import base.helpers.events.RxBus
import com.dalsaza.lite.R
import com.vk.api.notifications.NotificationsGetIgnoredSources
import com.vk.api.notifications.NotificationsGetSettings
import com.vk.api.wall.WallGetSubscriptions
import com.vk.core.extensions.subscribeNext
import com.vk.core.fragments.BaseDisposableFragment
import com.vk.core.ui.MilkshakeDecoration
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.util.AppContextHolder
import com.vk.core.util.DeviceIdProvider
import com.vk.dto.notifications.settings.NotificationSettingsCategory
import com.vk.extensions.updatePaddings
import com.vk.extensions.bindTo
import com.vk.extensions.findView
import com.vk.extensions.setNavigationOnClick
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.navigation.Navigator
import com.vk.lists.buildAndAttach
import com.vk.pushes.helpers.NotificationHelper
import io.reactivex.Observable

class NotificationsSettingsFragment : BaseDisposableFragment(), PaginationHelper.PaginationListenerWithStartFrom<NotificationsGetSettings.Response> {
    private var toolbar: Toolbar? = null
    private var recyclerView: RecyclerPaginatedView? = null
    private var paginationHelper: PaginationHelper? = null
    private var adapter: NotificationsSettingsAdapter? = null
    /**
     * Last observed result of areNotificationsEnabled. It is null until onCreate, and onResume
     * compares against it to decide whether to reload.
     */
    private var notificationsEnabled: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is taken at creation, so the first onResume reloads only if the state changed
        // in between. activity!! throws if the fragment is not attached.
        notificationsEnabled = NotificationHelper.areNotificationsEnabled(activity!!)
        // These subscriptions start in onCreate, so they can fire while no view exists and adapter
        // is null; every handler therefore uses adapter?.
        RxBus.instance.events().filter(NewPostsInvalidateFilter).subscribeNext { loadSubscriptions() }.bindTo(this)
        RxBus.instance.events().filter(IgnoreSourcesInvalidateFilter).subscribeNext { loadIgnoredSources() }.bindTo(this)
        // The cast cannot fail because InvalidateEventFilter only passes this exact event type;
        // the same holds for the cast on the next line.
        RxBus.instance.events().filter(InvalidateEventFilter).subscribeNext { adapter?.invalidateCategory((it as NotificationsSettingInvalidateEvent).category) }.bindTo(this)
        RxBus.instance.events().filter(IncrementCommunitiesCountFilter).subscribeNext { adapter?.incrementCommunitiesCount((it as NotificationsSettingIncrementCommunitiesCount).count) }.bindTo(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot leaves attaching to the fragment host, which receives the
        // returned view.
        val view = inflater.inflate(R.layout.push_settings_fragment, container, false).apply {
            toolbar = findView(R.id.toolbar)
            toolbar?.setTitle(R.string.last_notifications_title)
            toolbar?.let {
                it.setNavigationOnClick(this@NotificationsSettingsFragment) {
                    activity?.onBackPressed()
                }
            }
            recyclerView = findView(R.id.recycler_paginated_view)
            recyclerView?.createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR)?.build()
            // With no item animator, in-place updates from invalidateCategory or the count updates
            // redraw without change animations.
            recyclerView?.recyclerView?.itemAnimator = null
            // A new adapter is made for each view, and onDestroyView clears it. context!! throws
            // if the fragment is detached.
            adapter = NotificationsSettingsAdapter(this@NotificationsSettingsFragment.context!!)
            recyclerView?.setAdapter(adapter)
            // When MilkshakeHelper is enabled, the adapter acts as the provider for a
            // MilkshakeDecoration and paddings use the context overload. Otherwise the no-argument
            // overload is used.
            if (MilkshakeHelper.isEnabled()) {
                recyclerView?.let {
                    val decoration = MilkshakeDecoration()
                    decoration.setProvider(adapter!!)
                    it.setItemDecoration(decoration)
                }
                recyclerView?.let {
                    it.updatePaddings(this@NotificationsSettingsFragment.context!!)
                }
            } else {
                recyclerView?.let { it.updatePaddings() }
            }
        }
        // The helper gets this fragment as its listener. It must be built after recyclerView is
        // assigned, because recyclerView!! throws on null.
        val paginationBuilder = PaginationHelper.createWithStartFrom(this)
        paginationHelper = paginationBuilder.buildAndAttach(recyclerView!!)
        return view
    }

    /**
     * The view-bound references are dropped and the helper is released. The bus subscriptions from
     * onCreate stay active, and their adapter calls then do nothing.
     */
    override fun onDestroyView() {
        toolbar = null
        recyclerView = null
        adapter = null
        paginationHelper?.release()
        paginationHelper = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recyclerView?.let { it.updatePaddings() }
    }

    override fun onResume() {
        super.onResume()
        // updateOnResume runs only once items exist, that is after the first load has filled the
        // adapter.
        if ((adapter?.getItemCount() ?: 0) > 0) {
            adapter?.updateOnResume()
        }
        val needReload = NotificationHelper.areNotificationsEnabled(activity!!)
        // Example: stored true, and the user turned notifications off in system settings, so
        // needReload is false. The values differ, so the list reloads. Storing false afterwards
        // stops the next resume from reloading again.
        if (notificationsEnabled != needReload)
            paginationHelper?.reload()
        notificationsEnabled = needReload
    }

    /**
     * The "0" start value is not used, because loadNext ignores startFrom.
     */
    override fun loadFirstPage(helper: PaginationHelper, isRefresh: Boolean): Observable<NotificationsGetSettings.Response> = loadNext("0", helper)

    override fun onNewData(observable: Observable<NotificationsGetSettings.Response>, isRefresh: Boolean, helper: PaginationHelper) {
        observable.subscribe({
            adapter?.setSettings(it)
            // A null next-from marks that there are no further pages, so the helper does not
            // request more. On error the adapter stays unchanged and ErrorLogConsumer logs the
            // throwable.
            helper.setNextFrom(null)
        }, ErrorLogConsumer).bindTo(this)
    }

    private fun loadSubscriptions() {
        // Only the response total reaches the adapter; failures go to SubscriptionsErrorConsumer.
        WallGetSubscriptions(0, 0).toUiObservable().subscribe({ adapter?.updateSubscriptions(it.total) }, SubscriptionsErrorConsumer).bindTo(this)
    }

    private fun loadIgnoredSources() {
        // Only the response total reaches the adapter; failures go to IgnoredSourcesErrorConsumer.
        NotificationsGetIgnoredSources(0, 0).toUiObservable().subscribe({ adapter?.updateIgnoredSources(it.total) }, IgnoredSourcesErrorConsumer).bindTo(this)
    }

    override fun loadNext(startFrom: String?, helper: PaginationHelper?): Observable<NotificationsGetSettings.Response> {
        // The device id is read on each call and sent with the request. That means every reload
        // fetches the full settings again.
        val deviceId = DeviceIdProvider.getDeviceId(AppContextHolder.context)
        return NotificationsGetSettings(deviceId, "notifications").toObservable()
    }

    /**
     * These are bus event types handled in onCreate. Each payload is passed straight to the
     * adapter: count to incrementCommunitiesCount, and category to invalidateCategory.
     */
    class NotificationsSettingIncrementCommunitiesCount(val count: Int)

    class NotificationsSettingInvalidateEvent(val category: NotificationSettingsCategory)

    class Builder : Navigator(NotificationsSettingsFragment::class.java)

    /**
     * Marker events with no payload; each one triggers a single count request.
     */
    class NotificationsSettingInvalidateNewPosts
    class NotificationsSettingInvalidateIgnoreSources
}
