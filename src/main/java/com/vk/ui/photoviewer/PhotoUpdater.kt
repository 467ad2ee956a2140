package com.vk.ui.photoviewer

import com.vk.dto.photo.Photo

/** Loads a photo's full data (counters, like state) for the viewer and hands back the loaded copy. */
interface PhotoUpdater {
    fun update(photo: Photo, force: Boolean, callback: (Photo) -> Unit)
}
