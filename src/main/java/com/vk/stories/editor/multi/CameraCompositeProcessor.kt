/*
 * Sends a finished story entry to the photo delegate or the video delegate, depending on whether
 * the entry is a video. Before publishing, it fills in a missing upload ref and may drop a music
 * sticker. It also picks the output size: the source video story size in video mode or when the
 * edited entry is a video, and otherwise an image size derived from the aspect ratio. The
 * presenter is cast to BaseCameraEditorContract.Presenter, so it must implement that interface as
 * well.
 */
package com.vk.stories.editor.multi

import com.vk.attachpicker.stickers.CameraVideoViewSticker
import com.vk.cameraui.entities.StoryMediaData
import com.vk.cameraui.entities.StoryRawEntry
import com.vk.cameraui.utils.CameraTracker
import com.vk.dto.stories.model.StoryEntry
import com.vk.dto.stories.model.StoryUploadParams
import com.vk.stories.StoriesProcessor
import com.vk.stories.clickable.stickers.StoryMusicSticker
import com.vk.stories.editor.base.BaseCameraEditorContract
import libs.vk.media.MediaUtils

class CameraCompositeProcessor(private val presenter: MultiCameraEditorContract, private val photoDelegate: CameraPhotoDelegate, private val videoDelegate: CameraVideoDelegate) {

    /**
     * Read once, at construction. It is null when the camera params carry no extended story entry.
     */
    private val storyEntry: StoryEntry? = (presenter as BaseCameraEditorContract.Presenter).getCameraParams().getStoryEntryExtended()?.getEntry()

    fun getImageSize(aspectRatio: Float): MediaUtils.Size {
        // The `== true` check treats a null storyEntry as not a video.
        return if ((presenter as BaseCameraEditorContract.Presenter).isVideoMode() || storyEntry?.isVideo() == true) StoriesProcessor.getSourceVideoStorySize()
        else StoriesProcessor.imageSize(aspectRatio)
    }

    fun publishStory(data: StoryRawEntry, storyUploadParams: StoryUploadParams): StoryMediaData? {
        // Sets the ref only when it is null or empty, so an existing ref is kept.
        if (storyUploadParams.getRef().isNullOrEmpty()) {
            storyUploadParams.setRef(CameraTracker.getRef())
        }

        // A music sticker is removed when the sticker state is muted or a camera video sticker is
        // present. Otherwise it stays on the story.
        data.getStickersState().findSticker { it is StoryMusicSticker }?.let { musicSticker ->
            val cameraVideoSticker = data.getStickersState().findSticker { it is CameraVideoViewSticker }
            if (data.getStickersState().isMuted() || cameraVideoSticker != null)
                data.getStickersState().removeSticker(musicSticker)
        }

        // Chooses the delegate from data.isVideo() alone, unlike getImageSize, which also checks
        // video mode and the stored entry.
        val mediaData = if (data.isVideo())
            videoDelegate.publishStory(data, storyUploadParams)
        else
            photoDelegate.publishStory(data, storyUploadParams)

        return mediaData
    }

    fun saveStory(data: StoryRawEntry) {
        if (data.isVideo()) {
            videoDelegate.saveStory(data)
        } else {
            photoDelegate.saveStory(data)
        }
    }
}
