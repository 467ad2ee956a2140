package com.vk.log.archive

import com.vk.log.files.DefaultFileManager
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs the log files of the given tags into logs.zip in the log folder. */
class Archive(
    private val path: String,
    private val fileNames: List<String>,
    private val fileManager: DefaultFileManager,
    private val callback: Listener
) {
    interface Listener {
        /** complete is false when a log file was missing or the zip could not be written. */
        fun onArchived(file: String, complete: Boolean)
    }

    fun getArchivePath(): String = File(path, "logs.zip").absolutePath

    fun createArchive() {
        var complete = true
        try {
            ZipOutputStream(FileOutputStream(getArchivePath())).use { zip ->
                for (name in fileNames) {
                    val file = fileManager.logFile(path, name)
                    if (!file.exists()) {
                        complete = false
                        continue
                    }
                    zip.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        } catch (e: java.io.IOException) {
            complete = false
        }
        callback.onArchived(getArchivePath(), complete)
    }
}
