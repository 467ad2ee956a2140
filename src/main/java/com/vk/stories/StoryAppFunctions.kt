/*
 * Marks a story's app notifications as seen through the stories API and reports the outcome. The
 * request runs through toUiObservable. A true result sends a StoryAppUpdateEvent with the story
 * id, the app id and false on the stories event bus. A false result shows an error toast and logs.
 * A failure goes to VkTracker.
 */
package com.vk.stories

import android.content.Context
import com.vk.api.base.ApiRequest
import com.vk.api.stories.StoriesMarkAppNotificationsSeen
import com.vk.core.util.ToastUtils
import com.vk.dto.stories.model.StoryEntry
import com.vk.dto.stories.model.clickable.ClickableApp
import com.vk.extensions.VKRxExt
import com.vk.log.L
import com.vk.metrics.eventtracking.VkTracker
import com.vk.stories.events.StoryAppUpdateEvent
import com.dalsaza.lite.R
import io.reactivex.functions.Consumer

object StoryAppFunctions {

    @JvmStatic
    fun markAppNotificationsSeen(context: Context, entry: StoryEntry, app: ClickableApp) {
        val disposable = (StoriesMarkAppNotificationsSeen(entry.ownerId, entry.id, entry.accessKey, app.id) as ApiRequest<Boolean>)
            .toUiObservable()
            .subscribe(Consumer { result ->
                if (result) {
                    StoriesController.eventBus().send(117, StoryAppUpdateEvent(entry.id, app.id, false))
                } else {
                    ToastUtils.showToast(R.string.error)

                    L.error("Can't update mark notification")
                }
            }, TrackingErrorConsumer)

        // Ties the subscription to the given context through VKRxExt.
        VKRxExt.bindToContext(disposable, context)
    }

    private object TrackingErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            VkTracker.logException(t)
        }
    }
}
