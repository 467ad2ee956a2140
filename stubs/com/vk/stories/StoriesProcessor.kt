// Stand-in for the story renderer: composes the bitmap layers with a Canvas into a JPEG file.
package com.vk.stories

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.vk.core.util.AppContextHolder
import com.vk.stories.util.CameraVideoEncoder
import libs.vk.media.MediaUtils
import java.io.File
import kotlin.math.roundToInt

object StoriesProcessor {
    class Layer(val bitmap: Bitmap) {
        fun getSize() = MediaUtils.Size(bitmap.width, bitmap.height)
    }

    @JvmStatic
    fun getDefaultAspectRatio() = 9f / 16f

    @JvmStatic
    fun imageSize(aspectRatio: Float) = MediaUtils.Size(1080, (1080 / aspectRatio).roundToInt())

    @JvmStatic
    fun getSourceVideoStorySize() = MediaUtils.Size(720, 1280)

    /** Draws each layer stretched to its size over the first one's; null without layers. */
    @JvmStatic
    fun renderPhoto(layers: List<Layer>, sizes: List<MediaUtils.Size>?, share: Boolean): File? {
        val size = sizes?.firstOrNull() ?: layers.firstOrNull()?.getSize() ?: return null
        val result = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        layers.forEachIndexed { i, layer ->
            val target = sizes?.getOrNull(i) ?: size
            canvas.drawBitmap(layer.bitmap, null, Rect(0, 0, target.width, target.height), paint)
        }
        return saveBitmap(result, share)
    }

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, share: Boolean): File? {
        bitmap ?: return null
        val dir = File(AppContextHolder.context.cacheDir, if (share) "stories" else "stories_saved").apply { mkdirs() }
        val file = File.createTempFile("story", ".jpg", dir)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    @JvmStatic
    fun createEncoderParameters(overlay: File?, layers: List<Layer>, zoomFactor: Float) =
            CameraVideoEncoder.Parameters(overlay, layers, zoomFactor)

    /**
     * The bitmap is ignored and no video file is written: the stub marks the parameters prepared
     * and reports 100 percent at once, where the real processor encodes the story video.
     */
    @JvmStatic
    fun saveVideo(bitmap: Bitmap?, params: CameraVideoEncoder.Parameters, listener: CameraVideoEncoder.Listener) {
        params.prepare()
        listener.onProgress(100)
    }
}
