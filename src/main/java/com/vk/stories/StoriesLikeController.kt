/*
 * Likes or unlikes a story on the server, updating the entry at once and reverting it if the
 * request fails. Responses also update the matching entry in StoriesController's cached stories,
 * and both success and failure fire notification 116 with the story so listeners can refresh.
 */
package com.vk.stories

import android.annotation.SuppressLint
import com.vk.api.base.showToastError
import com.vk.api.stories.StoriesAddLike
import com.vk.api.stories.StoriesDeleteLike
import com.vk.dto.stories.model.GetStoriesResponse
import com.vk.dto.stories.model.StoryEntry
import com.vk.log.L
import com.vk.utils.rx.disposables.Disposer

object StoriesLikeController {
    private val storiesNotificationsCenter by lazy { StoriesController.getNotificationCenter() }

    /**
     * Copies the liked flag into each cached container that holds an entry equal to story,
     * stopping at the first match per container, and writes the cache back only if something
     * changed. With no cache this returns without doing anything, and any exception is logged
     * rather than thrown.
     */
    private fun updateLikedState(story: StoryEntry, isLiked: Boolean) {
        val stories = StoriesController.getCachedStories() ?: return
        try {
            GetStoriesResponse(stories).also { response ->
                if (response.containers.isNotEmpty()) {
                    var changed = false
                    response.containers.forEach { container ->
                        for (current in container.storyEntries) {
                            if (current == story) {
                                current.liked = isLiked
                                changed = true
                                break
                            }
                        }
                    }

                    if (changed) {
                        StoriesController.updateCachedStories(response)
                    }
                }
            }
        } catch (e: Exception) {
            L.e("Can't mark stories as liked ", e)
        }
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun toggleLike(like: Boolean, story: StoryEntry?, disposer: Disposer) {
        if (story != null) {
            // Set before the request so the change shows at once; the error branch reverses it.
            story.liked = like
            val request = if (like) {
                StoriesAddLike(story.ownerId, story.id, story.accessKey)
            } else {
                StoriesDeleteLike(story.ownerId, story.id, story.accessKey)
            }

            // The cache is updated on each emission before the success notification fires, and
            // adding the disposable to the disposer lets its owner dispose of the request.
            val disposable = request.toUiObservable()
                    .doOnNext { updateLikedState(story, like) }
                    .subscribe({ storiesNotificationsCenter.fire(116, story) },
                        {
                            story.liked = !like

                            storiesNotificationsCenter.fire(
                                116,
                                story
                            )

                            it.showToastError()
                            L.error(it)
                        })
            disposer.add(disposable)
        }
    }
}
