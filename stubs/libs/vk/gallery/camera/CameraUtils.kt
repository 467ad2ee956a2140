// Stand-in for the gallery library's camera helpers: puts a picture into the device's image store.
package libs.vk.gallery.camera

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import com.vk.core.util.AppContextHolder
import java.io.File

object CameraUtils {
    @JvmStatic
    fun saveToGallery(context: Context, file: File?, title: String?) {
        file ?: return
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title ?: file.name)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
    }

    @JvmStatic
    fun addToGallery(file: File?) = saveToGallery(AppContextHolder.context, file, null)
}
