package com.dalsaza.lite.bridges

import com.vk.dto.photo.Photo

/** The photo viewer's album hooks. */
object CommonImageViewer {
    /** A viewer feed that can show a photo's album itself; true when it did. */
    interface Callback {
        fun showAlbum(photo: Photo): Boolean
    }
}
