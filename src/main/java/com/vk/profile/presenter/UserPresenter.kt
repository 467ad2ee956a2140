package com.vk.profile.presenter

import com.dalsaza.lite.api.ExtendedUserProfile
import com.vk.api.users.UsersGet
import com.vk.music.player.PlayerModel
import com.vk.newsfeed.contracts.ProfileContract
import com.vk.profile.data.strategy.MainSectionStrategy
import io.reactivex.Observable

/** A user's profile page: loads the user and hands the profile to the view. */
class UserPresenter(contract: ProfileContract<ExtendedUserProfile>, playerModel: PlayerModel) :
    BaseProfilePresenter<ExtendedUserProfile>(contract, playerModel) {
    override val mainSectionStrategy = object : MainSectionStrategy<ExtendedUserProfile> {}
    override val isCommunityProfile = false

    fun loadProfile(): Observable<ExtendedUserProfile> = bindContract(UsersGet(uid).toObservable(), view)
        .doOnNext {
            profile = it
            view.bindProfile(it)
        }
}
