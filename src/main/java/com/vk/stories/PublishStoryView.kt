/*
 * Shows a placeholder page in the story viewer that invites the current user to publish a story,
 * with the account avatar, a progress bar and a button that opens the camera. It extends
 * BaseStoryView but answers nearly all playback, upload and lifecycle hooks with empty bodies, and
 * it reports itself as a placeholder with a fixed duration. Touches on the next control go to the
 * listener shared with the viewer, while clicks on the camera button are handled in onClick.
 */
package com.vk.stories

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.vk.attachpicker.fragment.StoryReporter
import com.vk.cameraui.builder.CameraBuilder
import com.vk.dto.stories.model.StoriesContainer
import com.vk.dto.stories.model.StoryEntry
import com.vk.imageloader.view.VKImageView
import com.vk.stat.scheme.SchemeStat
import com.vk.stories.view.BaseStoryView
import com.vk.stories.view.StoryView
import com.dalsaza.lite.R
import com.dalsaza.lite.auth.VKAccountManager

@SuppressLint("ViewConstructor")
class PublishStoryView(
        context: Context,
        container: StoriesContainer,
        viewCallbacks: StoryView.Callback?,
        listener: View.OnTouchListener,
        type: StoriesController.SourceType,
        position: Int
) : BaseStoryView(context, container, viewCallbacks, listener, false, type, position), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.publish_story_preview, this)
        // Assigns the inherited progressView to the bar in this layout.
        progressView = findViewById(R.id.story_progress)
        // Touches on the next control are handed to the listener passed in by the caller rather
        // than handled here.
        findViewById<View>(R.id.next).setOnTouchListener(listener)
        findViewById<View>(R.id.open_camera).setOnClickListener(this)
        // The avatar is the photo of the account that is current when the view is built.
        findViewById<VKImageView>(R.id.avatar).load(VKAccountManager.getCurrent().getPhoto())
    }

    /**
     * This hook and the other empty overrides below ignore the events the viewer sends, so the
     * page has no playback, upload or keyboard behaviour of its own.
     */
    override fun onDestroyed() {

    }
    override fun onClosed() {

    }
    override fun onHidden() {

    }
    override fun onScrollStarted() {

    }
    override fun onShown() {

    }
    override fun onScrolled(first: Int, second: Int) {

    }
    override fun onStoryIndexChanged(first: Int, second: Int) {

    }
    override fun onPositionChanged(first: Int, second: Int) {

    }
    override fun onOpened() {

    }
    override fun showControls() {

    }
    override fun onDialogShown(dialog: Dialog) {

    }
    override fun pausePlayback() {

    }
    override fun onStoryUpdate(value: StoriesController.StoryUpdate) {

    }
    override fun onKeyboardHidden() {

    }
    override fun onUploadStarted(uploadResult: StoriesController.UploadResult) {

    }
    override fun setUploadProgress(uploadResult: StoriesController.UploadResult) {

    }
    override fun setUploadDone(uploadResult: StoriesController.UploadResult) {

    }
    override fun setUploadFailed(uploadResult: StoriesController.UploadResult) {

    }
    override fun stopPlayback() {

    }
    override fun startPlayback() {

    }
    override fun resumePlayback() {

    }
    override fun isBlocked() = false
    override fun hideControls() {

    }
    override fun onKeyboardShown() {

    }
    override fun onPlayStateChanged(play: Boolean) {

    }
    override fun onReleased() {

    }
    override fun onScrollFinished() {

    }
    override fun onStoryEntryChanged(entry: StoryEntry) {

    }
    override fun onResume() {

    }
    override fun onPause() {

    }
    /**
     * Reports the container's first entry as the current story.
     */
    override fun getCurrentStory() = storiesContainer.getFirstEntry()
    override fun getCurrentTime() = timer.getTime()
    override fun setPreloadSource(source: StoryReporter.PreloadSource) {

    }

    override fun isPlaceholder() = true

    override fun getCurrentProgress() = defaultTimerProgress

    /**
     * A fixed value, independent of what the container holds.
     */
    override fun getStoryDurationMilliseconds() = 10001

    /**
     * Opens the camera from the story viewer, records the event through StoryReporter and tells
     * the callback, which may be null.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.open_camera) {
            CameraBuilder(SchemeStat.EventScreen.STORY_VIEWER, "story_viewer_finished")
                    .open(v.context)
            StoryReporter.trackOpenCamera()
            callback?.onCameraOpened()
        }
    }

    /**
     * Empty: this view does nothing with its own touches.
     */
    override fun onTouch(v: View, event: MotionEvent) {

    }
}
