// Stand-in for the media library's helpers: a frame size in pixels.
package libs.vk.media

object MediaUtils {
    class Size(val width: Int, val height: Int) {
        val aspectRatio: Float get() = width.toFloat() / height
    }
}
