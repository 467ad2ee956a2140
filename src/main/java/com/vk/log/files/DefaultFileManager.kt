package com.vk.log.files

import java.io.File

/** Names the log file of a tag in a log folder. */
class DefaultFileManager {
    fun logFile(dir: String, tag: String) = File(dir, "$tag.log")
}
