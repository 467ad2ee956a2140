// Stand-in for the store billing behind the music subscription button: the store offers nothing, so a purchase answers unpaid.
package com.vk.music.subscription

import com.vk.dto.common.data.Subscription
import io.reactivex.Single

open class BuyMusicSubscriptionButtonModel {
    open fun loadSubscription(): Single<Subscription> = Single.error(IllegalStateException("store unavailable"))

    open fun buy(subscription: Subscription): Single<Boolean> = Single.just(false)
}
