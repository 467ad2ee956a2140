/*
 * Shows a community's addresses as map text under a list sheet, plus a card for the tapped
 * address. The presenter, chosen by platform version, loads the data and reports back through the
 * view methods: location and plain points fill the map text, pages fill the adapter, and a tapped
 * row asks the presenter for that address's details, which then fill the card. A location is
 * requested only when fine location permission is already granted.
 */
package com.vk.profile.ui.community.adresses

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.Screen
import com.vk.dto.profile.Address
import com.vk.dto.profile.PlainAddress
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.SimpleAdapter
import com.vk.navigation.Navigator
import com.vk.navigation.NavigatorKeys
import com.vk.profile.presenter.f.CommunityAddressPresenter
import com.vk.profile.presenter.f.CommunityOldAddressSupportPresenter
import com.vk.profile.view.CommunityAddressView

/**
 * A community's addresses: the map area (a plain stand-in for the map renderer: it lists the
 * points it would mark) under a sheet with the address list; a tapped address shows its card.
 */
class CommunityAddressesFragment : FragmentImpl(), CommunityAddressView {
    lateinit var presenter: CommunityAddressPresenter
    lateinit var list: RecyclerPaginatedView
    lateinit var mapView: TextView
    lateinit var cardView: TextView
    /**
     * Set as the list's coordinator behavior in onCreateView, where its top bounds are set as
     * well.
     */
    val behavior = AddressesListBehavior<View>()
    val adapter = AddressAdapter()
    /**
     * Holds what showLocation last received; it is null until the presenter reports a location.
     */
    var location: Location? = null
        private set
    /**
     * Replaced, not merged, on each showPlainAddresses call.
     */
    var mapPoints: List<PlainAddress> = emptyList()
        private set

    class Builder(communityId: Int) : Navigator(CommunityAddressesFragment::class.java) {
        init {
            args.putInt(NavigatorKeys.GROUP_ID, communityId)
        }
    }

    inner class AddressAdapter : SimpleAdapter<Address, RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12))
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val address = getItemAt(position)
            (holder.itemView as TextView).text = "${address.title}\n${address.address}"
            // The address is captured at bind time, so the tap is about the row currently bound at
            // this position.
            holder.itemView.setOnClickListener { presenter.loadAddressDetails(address) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        mapView = TextView(context)
        cardView = TextView(context).apply { visibility = View.GONE }
        list = RecyclerPaginatedView(context).apply {
            createLayoutBuilder(AbstractPaginatedView.LayoutType.LINEAR).build()
            setAdapter(adapter)
            // An opaque white background keeps the map text under the sheet from showing through
            // the list.
            setBackgroundColor(0xffffffff.toInt())
        }
        // expandedTop lives in the companion, so every instance of this screen shares it; it is
        // written before the behavior copies it as minTop.
        expandedTop = Screen.dp(56)
        behavior.minTop = expandedTop
        behavior.maxTop = Screen.dp(320)
        behavior.setStateWithAnimation(-1, false)
        return CoordinatorLayout(context).apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the map text and the list fill the
            // layout, and the card, added last so it draws on top, is as tall as its text.
            addView(mapView, CoordinatorLayout.LayoutParams(-1, -1))
            addView(list, CoordinatorLayout.LayoutParams(-1, -1).apply { behavior = this@CommunityAddressesFragment.behavior })
            addView(cardView, CoordinatorLayout.LayoutParams(-1, -2))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val groupId = requireArguments().getInt(NavigatorKeys.GROUP_ID)
        // before runtime permissions (API 23) the location is observed as it comes
        presenter = if (Build.VERSION.SDK_INT < 23) CommunityOldAddressSupportPresenter(groupId, this)
        else CommunityAddressPresenter(groupId, this)
        presenter.initRepository()
        // The location is requested only if the permission is already granted; this screen never
        // asks for it.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            presenter.requestLocation()
        }
    }

    override fun onDestroyView() {
        // Clears the presenter's subscriptions so that late results do not reach the destroyed
        // views.
        presenter.clearDisposables()
        super.onDestroyView()
    }

    override fun getPagination() = list

    override fun getCtx(): Context = requireContext()

    override fun showLocation(location: Location?) {
        this.location = location
    }

    override fun showPlainAddresses(addresses: List<PlainAddress>) {
        mapPoints = addresses
        // Each point becomes one "latitude, longitude" line; an empty list clears the text.
        mapView.text = addresses.joinToString("\n") { "${it.latitude}, ${it.longitude}" }
    }

    override fun showAddresses(addresses: List<Address>, clearPrev: Boolean) {
        // With clearPrev the adapter's rows are replaced; otherwise the page is added after the
        // rows already shown.
        if (clearPrev) adapter.setItems(addresses) else adapter.addItems(addresses)
    }

    override fun showAddress(address: Address) {
        cardView.text = "${address.title}\n${address.address}"
        // Once shown, the card stays visible; later taps only change its text.
        cardView.visibility = View.VISIBLE
    }

    override fun showEmptyState() = list.showEmpty()

    override fun showError(throwable: Throwable) = list.showError()

    override fun setRefreshing(refreshing: Boolean) {
        // false does nothing here; the list leaves the loading state through hideProgress,
        // showEmptyState or showError.
        if (refreshing) list.showLoading()
    }

    override fun hideProgress() = list.showList()

    companion object {
        /** The list sheet's top when it is fully expanded. */
        var expandedTop = 0
    }
}
