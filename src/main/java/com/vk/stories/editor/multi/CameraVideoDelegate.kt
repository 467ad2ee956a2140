/*
 * Publishing and saving share one path. The story's layers are rendered at the source video size,
 * and the top layer is saved to a file. That file is wrapped in encoder parameters with any
 * background photo. The parameters are then either prepared for upload or handed to the video
 * saver behind a cancelable progress dialog.
 */
package com.vk.stories.editor.multi

import android.content.Context
import com.vk.cameraui.entities.StoryMediaData
import com.vk.cameraui.entities.StoryRawEntry
import com.vk.dto.stories.model.StoryUploadParams
import com.vk.stories.StoriesProcessor
import com.vk.stories.editor.base.CameraEditorProgressDialogListener
import com.vk.stories.util.CameraVideoEncoder

/** Publishes or saves a video story: its layers go to the video encoder over the background video. */
class CameraVideoDelegate(private val context: Context, private val layersProvider: LayersProvider) {

    private fun encoderParameters(data: StoryRawEntry): CameraVideoEncoder.Parameters? {
        // With stickers on, the last layer is the drawn stickers, and the per-layer sizes are
        // dropped. Null when the story has no background and no photo.
        val (layers, _, zoomFactor) = layersProvider.getVideoLayers(data, true, StoriesProcessor.getSourceVideoStorySize()) ?: return null
        val params = StoriesProcessor.createEncoderParameters(StoriesProcessor.saveBitmap(layers.last().bitmap, true), layers, zoomFactor)
        data.getBackground()?.let { params.setBackgroundPhoto(it.file, it.width, it.height) }
        return params
    }

    fun publishStory(data: StoryRawEntry, storyUploadParams: StoryUploadParams): StoryMediaData? {
        val params = encoderParameters(data) ?: return null
        storyUploadParams.setClickableStickers(layersProvider.getOverlayData(data, null)?.getClickableStickers())
        params.prepare()
        return StoryMediaData.fromParameters(params, storyUploadParams)
    }

    fun saveStory(data: StoryRawEntry) {
        val params = encoderParameters(data) ?: return
        StoriesProcessor.saveVideo(null, params, CameraEditorProgressDialogListener(context, true))
    }
}
