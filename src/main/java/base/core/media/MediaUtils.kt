package base.core.media

import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap

/** Video file checks for the story editor, from the file's name and its media metadata. */
object MediaUtils {
    class VideoInfo(val width: Int, val height: Int, val durationMs: Long, val mimeType: String?)

    /** An mp4 whose metadata has a video track. */
    fun isPlayableVideo(path: String): Boolean {
        val info = getVideoInfo(path, false)
        return info != null && info.mimeType == "video/mp4"
    }

    /** A video type the app's player takes, by the file's extension. */
    fun isCompatibleVideo(path: String): Boolean =
        MimeTypeMap.getFileExtensionFromUrl(path).lowercase() in setOf("mp4", "3gp", "webm")

    /** The video's size, duration (when full) and type; null when it can't be read. */
    fun getVideoInfo(path: String, full: Boolean): VideoInfo? {
        val r = MediaMetadataRetriever()
        return try {
            r.setDataSource(path)
            if (r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) == null) return null
            VideoInfo(
                r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0,
                r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0,
                if (full) r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L else 0L,
                r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            )
        } catch (e: RuntimeException) {
            null
        } finally {
            r.release()
        }
    }

    fun isSupported(info: VideoInfo?): Boolean = info != null && info.width > 0 && info.height > 0 && info.durationMs > 0
}
