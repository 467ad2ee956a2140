package com.vk.webapp

import android.net.Uri
import com.vk.core.extensions.addTo
import com.dalsaza.lite.upload.Upload
import com.dalsaza.lite.upload.tasks.cover.CoverPhotoUploadTask
import com.dalsaza.lite.upload.tasks.cover.CoverVideoUploadTask
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Presenter, created for loading photos/videos as cover to community.
 *
 * This presenter can create upload tasks, subscribe to their progress events and
 * dispose all subscription in certain moments.
 * [View2] is interface for proper view which will display progress of loading.
 */
class CommunityManagePresenter(val view: View2) {

    interface View2 {

        fun onProgress(progress: Float)

        fun onError()

        fun onCancel()

        fun onComplete(event: CoverUploadEventBus.SuccessEvent)
    }

    private val disposables = CompositeDisposable()

    /**
     * Stays 0 until setGroupId is called, so tasks created before that carry 0 as the community
     * id.
     */
    private var groupId: Int = 0

    /**
     * Set internal community id.
     *
     * @param id numeric id of community.
     */
    fun setGroupId(id: Int) {
        this.groupId = id
    }

    /**
     * Create task of uploading photo/video cover to community and hand it
     * over to [Upload].
     *
     * @param uri uri of image/video on device file system.
     * @param isVideo is [uri] points to video or not.
     */
    fun uploadCover(uri: Uri, isVideo: Boolean) {
        // The id is read when the task is built, so a later setGroupId does not change tasks
        // already started.
        val task = if (isVideo) {
            CoverVideoUploadTask(groupId, uri)
        } else {
            CoverPhotoUploadTask(groupId, uri)
        }
        Upload.start(task)
    }

    /**
     * Subscribe to all possible events of uploading task: progress, complete,
     * error and cancel.
     *
     * All subscriptions are added to internal [disposables][disposables].
     */
    fun subscribeToEvents() {
        // Events with type 2 go through AsCompleteEvent, which casts them; a type 2 event of any
        // other class would throw ClassCastException here.
        CoverUploadEventBus.instance.bus.events()
                .filter(IsCompleteStatusFilter.instance)
                .map(AsCompleteEvent.instance)
                .subscribe(Consumer<CoverUploadEventBus.SuccessEvent> { event -> view.onComplete(event) })
                .addTo(disposables)

        // Type 0 events are cast to ProgressEvent the same way, and only their progress value
        // reaches the view.
        CoverUploadEventBus.instance.bus.events()
                .filter(IsStartStatusFilter.instance)
                .map(AsProgressEvent.instance)
                .subscribe(Consumer<CoverUploadEventBus.ProgressEvent> { event -> view.onProgress(event.progress) })
                .addTo(disposables)

        // Error and cancel handlers ignore the event's content and only notify the view.
        CoverUploadEventBus.instance.bus.events()
                .filter(IsErrorStatusFilter.instance)
                .subscribe { view.onError() }
                .addTo(disposables)

        CoverUploadEventBus.instance.bus.events()
                .filter(IsCancelStatusFilter.instance)
                .subscribe { view.onCancel() }
                .addTo(disposables)
    }

    /**
     * Dispose all created subscriptions.
     */
    fun dispose() {
        disposables.dispose()
    }

    /**
     * The filters and casts hold no state, so one shared instance of each serves every presenter
     * and every subscription.
     */
    private class IsCompleteStatusFilter : Predicate<CoverUploadEventBus.UploadEvent> {
        override fun test(eventUpdate: CoverUploadEventBus.UploadEvent): Boolean {
            // Type codes are matched exactly; a type outside 0 to 3 passes none of the four
            // filters and reaches no view method.
            return eventUpdate.type == 2
        }

        companion object {
            val instance = IsCompleteStatusFilter()
        }
    }

    private class AsCompleteEvent : Function<CoverUploadEventBus.UploadEvent, CoverUploadEventBus.SuccessEvent> {
        override fun apply(uploadEvent: CoverUploadEventBus.UploadEvent): CoverUploadEventBus.SuccessEvent {
            return uploadEvent as CoverUploadEventBus.SuccessEvent
        }

        companion object {
            val instance = AsCompleteEvent()
        }
    }

    private class IsStartStatusFilter : Predicate<CoverUploadEventBus.UploadEvent> {
        override fun test(eventUpdate: CoverUploadEventBus.UploadEvent): Boolean {
            return eventUpdate.type == 0
        }

        companion object {
            val instance = IsStartStatusFilter()
        }
    }

    private class AsProgressEvent : Function<CoverUploadEventBus.UploadEvent, CoverUploadEventBus.ProgressEvent> {
        override fun apply(uploadEvent: CoverUploadEventBus.UploadEvent): CoverUploadEventBus.ProgressEvent {
            return uploadEvent as CoverUploadEventBus.ProgressEvent
        }

        companion object {
            val instance = AsProgressEvent()
        }
    }

    private class IsErrorStatusFilter : Predicate<CoverUploadEventBus.UploadEvent> {
        override fun test(eventUpdate: CoverUploadEventBus.UploadEvent): Boolean {
            return eventUpdate.type == 1
        }

        companion object {
            val instance = IsErrorStatusFilter()
        }
    }

    private class IsCancelStatusFilter : Predicate<CoverUploadEventBus.UploadEvent> {
        override fun test(eventUpdate: CoverUploadEventBus.UploadEvent): Boolean {
            return eventUpdate.type == 3
        }

        companion object {
            val instance = IsCancelStatusFilter()
        }
    }
}
