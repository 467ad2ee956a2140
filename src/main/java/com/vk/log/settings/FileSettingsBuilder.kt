package com.vk.log.settings

import com.vk.log.files.DefaultFileManager
import java.io.File
import java.io.IOException

/** Where the log file goes and what its header holds. */
class FileSettingsBuilder {
    private var tag = ""
    private var header = HeaderFileBuilder()
    private var fileManager = DefaultFileManager()
    private var dirPath = ""

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun setHeaderBuilder(header: HeaderFileBuilder) {
        this.header = header
    }

    fun setFileManager(fileManager: DefaultFileManager) {
        this.fileManager = fileManager
    }

    fun setDirPath(path: String) {
        dirPath = path
    }

    /** Starts the file with its header; the path, or "" when it cannot be written. */
    fun createLogFile(): String = try {
        val file = fileManager.logFile(dirPath, tag)
        File(dirPath).mkdirs()
        file.writeText(header.build())
        file.absolutePath
    } catch (e: IOException) {
        ""
    }
}
