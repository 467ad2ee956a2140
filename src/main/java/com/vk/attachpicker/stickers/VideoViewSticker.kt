package com.vk.attachpicker.stickers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.vk.mediastore.video.VideoCache

/**
 * A video put on the story, width x height: downloaded through VideoCache when played; shows its
 * preview frame (the frames themselves are drawn by the story renderer).
 */
open class VideoViewSticker(protected val context: Context, val params: VideoParams) : CanvasSticker() {

    /** duration: seconds; isMemory: the video of a memory story. */
    class VideoParams(val url: String?, val previewUrl: String?, val duration: Int, val width: Int, val height: Int, val isMemory: Boolean)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var preview: Bitmap? = null
    private var downloadListener: VideoCache.DownloadListener? = null
    private var downloadStarted = false
    var isPlaying = false
        private set
    var isMuted = false
        private set
    /** The cached file's address once downloaded. */
    var cachedUrl: String? = null
        private set

    override val originalWidth: Float
        get() = params.width.toFloat()

    override val originalHeight: Float
        get() = params.height.toFloat()

    fun setDownloadListener(listener: VideoCache.DownloadListener) {
        downloadListener = listener
    }

    fun setPreviewBitmap(bitmap: Bitmap) {
        preview = bitmap
    }

    fun setMute(mute: Boolean) {
        isMuted = mute
    }

    /** Starts the download on the first call. */
    fun play() {
        isPlaying = true
        val url = params.url ?: return
        if (downloadStarted) return
        downloadStarted = true
        VideoCache.download(url, object : VideoCache.DownloadListener {
            override fun onProgress(progressValue: Float) {
                downloadListener?.onProgress(progressValue)
            }

            override fun onSuccess(trueUrl: String, cachedUrl: String) {
                this@VideoViewSticker.cachedUrl = cachedUrl
                downloadListener?.onSuccess(trueUrl, cachedUrl)
            }
        })
    }

    override fun drawContent(canvas: Canvas) {
        paint.alpha = stickerAlpha
        val bitmap = preview
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, RectF(0f, 0f, originalWidth, originalHeight), paint)
        } else {
            paint.color = Color.DKGRAY
            paint.alpha = stickerAlpha
            canvas.drawRect(0f, 0f, originalWidth, originalHeight, paint)
        }
    }

    /** The copy shares the preview and the downloaded file. */
    override fun copy(sticker: ISticker?): ISticker {
        val target = (sticker ?: VideoViewSticker(context, params)) as VideoViewSticker
        target.preview = preview
        target.cachedUrl = cachedUrl
        return super.copy(target)
    }
}
