/*
 * Opens the profile photos screen scoped to one album.
 */
package com.vk.common.links

import android.content.Context
import com.vk.profile.ui.photos.ProfileMainPhotosFragment

/** Opens the photos of an owner's album. */
fun openAlbum(context: Context, ownerId: Int, albumId: String) {
    ProfileMainPhotosFragment.Builder(ownerId, false, null, true, false, "album")
        .apply { args.putInt(ProfileMainPhotosFragment.ALBUM_ID, albumId.toInt()) }.open(context)
}
