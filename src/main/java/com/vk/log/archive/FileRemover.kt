package com.vk.log.archive

import com.vk.log.files.DefaultFileManager

/** Deletes the log files of the given tags. */
class FileRemover(private val dir: String, private val tags: List<String>, private val fileManager: DefaultFileManager) {
    fun removeFiles() {
        tags.forEach { fileManager.logFile(dir, it).delete() }
    }
}
