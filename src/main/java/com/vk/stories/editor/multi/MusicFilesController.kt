package com.vk.stories.editor.multi

import com.vk.core.util.AppContextHolder
import java.io.File

/** The music tracks of stories kept on the device, one file per track key. */
object MusicFilesController {

    fun getFile(key: String) = File(File(AppContextHolder.context.cacheDir, "story_music"), key)

    fun hasFile(key: String) = getFile(key).exists()

    fun deleteFile(key: String) {
        getFile(key).delete()
    }
}
