package com.vk.core.exif

import android.media.ExifInterface
import java.io.File

/** Copies a photo's EXIF data (orientation, date, camera, place) to a rendered copy of it. */
object ExifHelper {
    private val TAGS = arrayOf(ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF)

    /** Nothing is written when there is no source path or it is no photo with EXIF. */
    @JvmStatic
    fun writeExif(target: File, sourcePath: String?) {
        sourcePath ?: return
        val source = try { ExifInterface(sourcePath) } catch (e: Exception) { return }
        val exif = ExifInterface(target.absolutePath)
        for (tag in TAGS) {
            source.getAttribute(tag)?.let { exif.setAttribute(tag, it) }
        }
        exif.saveAttributes()
    }
}
