package com.vk.profile.adapter.items

import android.view.ViewGroup
import com.dalsaza.lite.api.ExtendedCommunityProfile
import com.vk.profile.presenter.f.CommunityLocationController
import com.vk.profile.ui.community.adresses.CommunityAddressesFragment
import java.lang.ref.WeakReference

/** The community's address card: the address nearest to the device once known, else the main one; a tap opens the addresses. */
class AddressMapInfoItem(val profile: ExtendedCommunityProfile, val location: CommunityLocationController?) :
    TextInfoItem("", { CommunityAddressesFragment.Builder(-profile.profile.uid).go(it.context) }) {

    /** The row's map view, redrawn when the nearest address is known. */
    interface MapHolder {
        fun refreshMap()
    }

    override val viewType = 1
    override val text: CharSequence
        get() = (location?.address ?: profile.address).let { "${it.title}\n${it.address}" }

    override fun createViewHolder(parent: ViewGroup): Holder = object : Holder(parent.context), MapHolder {
        override fun onBind(item: TextInfoItem) {
            super.onBind(item)
            location?.mapHolder = WeakReference(this)
        }

        override fun refreshMap() = rebind()
    }
}
