/*
 * Keeps a profile page's stories row in step with story events: it listens to the stories
 * notification center, edits the profile's stories containers in place and hands the whole list to
 * the view after each change. Owner ids follow a sign rule: a positive id is a user, otherwise the
 * negated id is a group. Callers must call registerListeners before any event can arrive and
 * unregisterListeners when done, which also cancels a pending reload. A reload fetches the owner's
 * containers through ownStories, replaces the profile's list with them and redraws.
 */
package com.vk.profile.data

import base.core.util.notifications.NotificationListener

import com.vk.api.stories.StoriesGet
import com.vk.dto.stories.model.PublishStoryContainer
import com.vk.dto.stories.model.StoriesContainer
import com.vk.dto.stories.model.StoryEntry
import com.vk.dto.stories.model.StoryOwner
import com.vk.log.L
import com.vk.newsfeed.presenters.NewsFeedProfilePresenter
import com.vk.profile.presenter.BaseProfilePresenter
import com.vk.profile.view.ProfileStoriesView
import com.vk.stories.StoriesController
import com.dalsaza.lite.api.ExtendedUserProfile
import com.dalsaza.lite.auth.VKAccountManager
import com.dalsaza.lite.data.Groups
import com.dalsaza.lite.utils.AdsUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlin.math.abs

/**
 * Profile and id are read from the presenter on every access, so the controller keeps no copy and
 * always sees the presenter's current profile.
 */
class ProfileStoriesController(
    private val presenter: BaseProfilePresenter<*>,
    val view: ProfileStoriesView
) {

    /**
     * The presenter must be a NewsFeedProfilePresenter; both getters cast on each read and throw
     * ClassCastException otherwise.
     */
    val thisUserProfile: ExtendedUserProfile?
        get() = (presenter as NewsFeedProfilePresenter<*>).profile

    val ownerId: Int
        get() = (presenter as NewsFeedProfilePresenter<*>).uid

    /**
     * Zero counts as not a user, so an ownerId of 0 takes the group branches.
     */
    val isUserProfile: Boolean
        get() = ownerId > 0

    /**
     * Holds the one reload in flight; loadStories and unregisterListeners dispose it before
     * replacing or dropping it.
     */
    private var subscription: Disposable? = null

    private val storyViewedListener = object : NotificationListener<List<StoryEntry>> {
        // Only active containers are searched, and the walk stops at the first story from the
        // notified list that it finds, setting its seen flag and redrawing; if none is found the
        // view is not redrawn.
        override fun onNotification(i: Int, i1: Int, storyEntries: List<StoryEntry>?) {
            if (storyEntries == null) return
            val profile = thisUserProfile
            if (profile != null) {
                val stories = profile.storiesContainers
                if (stories != null) {
                    for (i in 0 until stories.size) {
                        val container = stories[i]
                        if (container.isActive()) {
                            for (j in 0 until container.storyEntries.size) {
                                val story = container.storyEntries[j]
                                if (storyEntries.contains(story)) {
                                    story.seen = true
                                    view.showStories(stories)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private val storyRemovedListener = object : NotificationListener<StoryEntry> {
        override fun onNotification(i: Int, i1: Int, storyEntry: StoryEntry?) {
            if (storyEntry == null) return
            val profile = thisUserProfile
            if (profile != null) {
                val stories = profile.storiesContainers
                if (stories != null) {
                    for (i in 0 until stories.size) {
                        val container = stories[i]
                        if (container.isActive()) {
                            for (j in 0 until container.storyEntries.size) {
                                if (storyEntry == container.storyEntries[j]) {
                                    // The break right after removeAt stops the index loop before
                                    // it runs past the shortened list, so at most one entry per
                                    // active container is removed.
                                    container.storyEntries.removeAt(j)
                                    break
                                }
                            }
                        }
                    }
                    // Redraws whenever the profile has a container list, even when nothing was
                    // removed.
                    view.showStories(stories)
                }
            }
        }
    }

    private val storyAddedListener = object : NotificationListener<StoriesController.UploadResult> {
        override fun onNotification(s: Int, v: Int, uploadResult: StoriesController.UploadResult?) {
            // Events for other owners are dropped here through matchesProfileOwner, which also
            // returns false for a null event.
            if (!isEventForThisProfile(this@ProfileStoriesController, uploadResult) || uploadResult == null) return
            val profile = thisUserProfile
            if (profile != null) {
                val stories = profile.storiesContainers
                if (stories != null) {
                    // The stories being published are held in a container of their own, first, until the upload ends (102)
                    if (stories.none { it is PublishStoryContainer }) {
                        // On a group page the group id is the negated owner id, so page -42 looks
                        // up group 42; if Groups has no such group, no publish container is added.
                        if (!isUserProfile) {
                            val group = Groups.findById(-ownerId)
                            if (group != null) {
                                stories.add(0, PublishStoryContainer(StoryOwner(group), arrayListOf()))
                            }
                        } else {
                            stories.add(0, PublishStoryContainer(StoryOwner(profile.profile), arrayListOf()))
                        }
                    }
                    // The entry goes to the first container that matches, and the publish
                    // container sits at index 0, so it takes the entry when its owner matches. On
                    // a group page that means group id equal to the event's owner id (42 for page
                    // -42); on a user page, any container owned by the current user.
                    for (i in 0 until stories.size) {
                        val container = stories[i]
                        if ((!isUserProfile && container.owner?.group?.id == uploadResult.ownerId()) ||
                            (isUserProfile && container.owner?.userProfile?.uid != null && VKAccountManager.isCurrentUser(
                                container.owner?.userProfile!!.uid
                            ))
                        ) {
                            // If no container matches, the entry is dropped and nothing is
                            // redrawn.
                            container.storyEntries.add(uploadResult.storyEntry())

                            view.showStories(stories)
                            return
                        }
                    }
                }
            }
        }
    }

    private val storyRemovedByIdListener = object : NotificationListener<StoriesController.UploadResult> {
        override fun onNotification(s: Int, v: Int, uploadResult: StoriesController.UploadResult?) {
            if (!isEventForThisProfile(this@ProfileStoriesController, uploadResult) || uploadResult == null) return
            val profile = thisUserProfile
            if (profile != null) {
                val stories = profile.storiesContainers
                if (stories != null) {
                    for (i in 0 until stories.size) {
                        val container = profile.storiesContainers[i]
                        if ((!isUserProfile && container.owner?.group?.id == uploadResult.ownerId()) ||
                            (isUserProfile && container.owner?.userProfile?.uid != null && VKAccountManager.isCurrentUser(
                                container.owner?.userProfile!!.uid
                            ))
                        ) {
                            // Within the owner's container only the first story with the event's
                            // story id is removed, and the search ends there.
                            for (j in 0 until container.storyEntries.size) {
                                val story = container.storyEntries[j]
                                if (story.id == uploadResult.storyId()) {
                                        container.storyEntries.removeAt(j)
                                    view.showStories(stories)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private val storiesReloadListener = object : NotificationListener<StoriesController.UploadResult> {
        override fun onNotification(s: Int, v: Int, uploadResult: StoriesController.UploadResult?) {
            if (!isEventForThisProfile(this@ProfileStoriesController, uploadResult) || uploadResult == null) return
            // Group event owner ids are positive, so page -42 reloads on an event with owner 42. A
            // user page reloads only when it belongs to the current user.
            if (!isUserProfile && uploadResult.ownerId() == -ownerId) {
                reload(this@ProfileStoriesController)
            } else if (isUserProfile && VKAccountManager.isCurrentUser(this@ProfileStoriesController.ownerId)) {
                reload(this@ProfileStoriesController)
            }
        }
    }

    private val unusedEventListener = object : NotificationListener<StoriesController.UploadResult> {
        override fun onNotification(s: Int, v: Int, uploadResult: StoriesController.UploadResult?) {
            if (!isEventForThisProfile(this@ProfileStoriesController, uploadResult)) return
        }
    }

    /**
     * Each listener is registered under its own event code, and all of them stay active until
     * unregisterListeners.
     */
    fun registerListeners() {
        StoriesController.getNotificationCenter().addListener(100, storyViewedListener)
        StoriesController.getNotificationCenter().addListener(108, storyRemovedListener)
        StoriesController.getNotificationCenter().addListener(107, storyAddedListener)
        StoriesController.getNotificationCenter().addListener(102, storiesReloadListener)
        StoriesController.getNotificationCenter().addListener(109, storyRemovedByIdListener)
        StoriesController.getNotificationCenter().addListener(103, unusedEventListener)
    }

    fun unregisterListeners() {
        StoriesController.getNotificationCenter().removeListener(storyViewedListener)
        StoriesController.getNotificationCenter().removeListener(storyRemovedListener)
        StoriesController.getNotificationCenter().removeListener(storyAddedListener)
        StoriesController.getNotificationCenter().removeListener(storiesReloadListener)
        StoriesController.getNotificationCenter().removeListener(storyRemovedByIdListener)
        StoriesController.getNotificationCenter().removeListener(unusedEventListener)

        // Disposing here keeps a pending reload from writing into the profile and view after
        // teardown.
        subscription?.dispose()
        subscription = null
    }

    /**
     * Worked cases: on page -42 an event with owner 42 matches; on page 5 an event with owner 0
     * matches only when the current user's uid is 5.
     */
    private fun matchesProfileOwner(event: StoriesController.UploadResult?): Boolean {
        event ?: return false
        // An owner id of 0 stands for the current user
        val ownerId = if (event.ownerId() != 0) event.ownerId() else VKAccountManager.getCurrent().uid
        return ownerId == abs(this.ownerId)
    }

    /**
     * A failed reload is only logged; the profile and view keep the stories they had.
     */
    private object ThrowableLogger: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            L.error(t)
        }
    }

    companion object {
        /**
         * Takes the controller explicitly so the listener objects can reach the private matcher.
         */
        private fun isEventForThisProfile(controller: ProfileStoriesController, event: StoriesController.UploadResult?): Boolean {
            return controller.matchesProfileOwner(event)
        }

        /**
         * Used by storiesReloadListener to start a fresh load.
         */
        private fun reload(controller: ProfileStoriesController) {
            controller.loadStories()
        }

        /** The owner's own story containers (stories.get also answers with others'). */
        fun ownStories(ownerId: Int): Observable<ArrayList<StoriesContainer>> = StoriesGet(ownerId, true, AdsUtil.getAdsParams())
            .toObservable().map { r -> r.containers.filterTo(ArrayList()) { it.ownerId == ownerId } }
    }

    private fun loadStories() {
        // Disposing the previous request first means a slower, older reply cannot overwrite the
        // newer one.
        subscription?.dispose()
        subscription = ownStories(ownerId)
            .subscribe({ own ->
                thisUserProfile?.storiesContainers = own
                // The view gets the same list object the profile now holds, so later edits by the
                // listeners change that list in place before each redraw.
                view.showStories(own)
            }, ThrowableLogger)
    }
}
