package com.vk.stories.editor.multi

import android.graphics.Bitmap
import com.vk.attachpicker.drawing.DrawingCanvas
import com.vk.attachpicker.stickers.text.MakerOfClickableStickers
import com.vk.cameraui.entities.StoryRawEntry
import com.vk.dto.stories.model.clickable.ClickableSticker
import com.vk.stories.StoriesProcessor
import com.vk.stories.editor.base.BaseCameraEditorContract
import libs.vk.media.MediaUtils
import kotlin.math.roundToInt

/**
 * Turns the edited story into the renderer's layers: the background first, then the stickers
 * drawn at the story's size.
 */
class LayersProvider(private val editor: BaseCameraEditorContract.Editor) {

    data class Layers(val background: List<StoriesProcessor.Layer>, val sizes: List<MediaUtils.Size>, val zoomFactor: Float)

    /** What the published story carries over its picture. */
    class OverlayData(private val clickableStickers: List<ClickableSticker>) {
        fun getClickableStickers() = clickableStickers
    }

    /** The photo cut around its centre to the aspect ratio; null while no photo is loaded. */
    fun renderBackground(data: StoryRawEntry, aspectRatio: Float): Bitmap? {
        val photo = data.photo?.imageBitmap ?: return null
        return crop(photo, aspectRatio)
    }

    /** The given picture as the background of a story of the editor's size; null for an empty picture. */
    fun drawLayers(data: StoryRawEntry, bitmap: Bitmap): Bitmap? {
        if (bitmap.width == 0 || bitmap.height == 0) return null
        return crop(bitmap, MultiCameraEditorPresenter.getMaxImageWidth().toFloat() / MultiCameraEditorPresenter.getMaxImageHeight())
    }

    private fun crop(photo: Bitmap, aspectRatio: Float): Bitmap {
        var width = photo.width
        var height = (width / aspectRatio).roundToInt()
        if (height > photo.height) {
            height = photo.height
            width = (height * aspectRatio).roundToInt()
        }
        return Bitmap.createBitmap(photo, (photo.width - width) / 2, (photo.height - height) / 2, width, height)
    }

    fun getPhotoLayers(data: StoryRawEntry, size: MediaUtils.Size): Layers? = getLayers(data, true, size)

    fun getVideoLayers(data: StoryRawEntry, withStickers: Boolean, size: MediaUtils.Size): Layers? = getLayers(data, withStickers, size)

    private fun getLayers(data: StoryRawEntry, withStickers: Boolean, size: MediaUtils.Size): Layers? {
        val background = data.backgroundBitmap ?: renderBackground(data, size.aspectRatio) ?: return null
        val layers = arrayListOf(StoriesProcessor.Layer(background))
        if (withStickers) {
            val stickers = DrawingCanvas.CanvasBitmap(size.width, size.height)
            data.stickers.forEach { sticker -> stickers.canvas?.let { sticker.draw(it) } }
            layers.add(StoriesProcessor.Layer(stickers.bitmap))
        }
        return Layers(layers, layers.map { size }, size.width.toFloat() / background.width)
    }

    /** The source photo's path, whose EXIF the rendered photo keeps. */
    fun getExifSource(): String? = editor.getRawData()?.photo?.uri?.path

    fun getOverlayData(data: StoryRawEntry, sizes: List<MediaUtils.Size>?): OverlayData? {
        val clickable = data.stickers.filterIsInstance<MakerOfClickableStickers>().flatMap { it.getClickableStickers() }
        return if (clickable.isEmpty()) null else OverlayData(clickable)
    }
}
