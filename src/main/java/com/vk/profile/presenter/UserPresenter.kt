/*
 * Presents a user's profile: it zips the user request with the user's own stories, stores the
 * merged profile and binds it to the view. It also listens on the app's event bus for posts added
 * to this user's wall until the view is destroyed.
 */
package com.vk.profile.presenter

import com.dalsaza.lite.api.ExtendedUserProfile
import base.helpers.events.RxBus
import com.vk.api.users.UsersGet
import com.vk.dto.newsfeed.entries.Post
import com.vk.newsfeed.controllers.NewsfeedController
import com.vk.music.player.PlayerModel
import com.vk.newsfeed.contracts.ProfileContract
import com.vk.profile.data.ProfileStoriesController
import com.vk.profile.data.strategy.MainSectionStrategy
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/** A user's profile page: loads the user and hands the profile to the view. */
class UserPresenter(contract: ProfileContract<ExtendedUserProfile>, playerModel: PlayerModel) :
    BaseProfilePresenter<ExtendedUserProfile>(contract, playerModel) {
    override val mainSectionStrategy = object : MainSectionStrategy<ExtendedUserProfile> {}
    override val isCommunityProfile = false
    /**
     * The subscription starts at construction, but the filter reads uid as each event arrives, so
     * a post counts only for the uid held at that moment.
     */
    private val postEvents = RxBus.instance.events()
        .filter { it is NewsfeedController.Event && it.code == NewsfeedController.EVENT_POST_ADDED && (it.data as? Post)?.ownerId == uid }
        .subscribe { onPostAdded((it as NewsfeedController.Event).data as Post) }

    override fun onViewDestroyed() {
        // The bus subscription ends before the base teardown runs, so added posts stop reaching
        // this presenter.
        postEvents.dispose()
        super.onViewDestroyed()
    }

    /** Loads the user with their own stories (the photo's ring). */
    fun loadProfile(): Observable<ExtendedUserProfile> = bindContract(Observable.zip(UsersGet(uid).toObservable(),
        ProfileStoriesController.ownStories(uid),
        BiFunction { p: ExtendedUserProfile, s -> p.apply { storiesContainers = s } }), view)
        .doOnNext {
            // zip emits only after both the user and the stories have arrived; the stories are
            // written into the user object itself, which then becomes the current profile.
            profile = it
            view.bindProfile(it)
        }
}
