package com.vk.promo.music

import com.vk.core.serialize.Serializer
import com.vk.log.L

/** Music promo analytics: each user step of the promo is logged as a stat event. */
class MusicPromoStat : Serializer.StreamParcelableAdapter() {
    fun trackShown() = track("shown")

    fun trackClose() = track("close")

    fun trackNext() = track("next")

    fun trackSubscriptionInfo() = track("subscription_info")

    private fun track(event: String) = L.d("music_promo", event)

    override fun writeToSerializer(s: Serializer) {}

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MusicPromoStat>() {
            override fun createFromSerializer(s: Serializer) = MusicPromoStat()

            override fun newArray(size: Int): Array<MusicPromoStat?> = arrayOfNulls(size)
        }
    }
}
