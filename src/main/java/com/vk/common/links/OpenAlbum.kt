package com.vk.common.links

import android.content.Context
import com.dalsaza.lite.fragments.photos.PhotoAlbumListFragment

/** Opens an owner's photo albums (the app has no single-album screen). */
fun openAlbum(context: Context, ownerId: Int, albumId: String) {
    PhotoAlbumListFragment.Builder().setOwnerId(ownerId).open(context)
}
