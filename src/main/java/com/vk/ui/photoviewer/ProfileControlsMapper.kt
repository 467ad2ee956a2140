/*
 * Turns a profiles result into viewer owner info: the profile under the constructor key gives the
 * id, the name and a picked avatar URL, which may be null.
 */
package com.vk.ui.photoviewer

import com.vk.im.engine.models.ProfilesInfo
import com.vk.im.engine.models.pickImage
import com.dalsaza.lite.media.vc.MediaViewerControlsVc
import io.reactivex.functions.Function

internal class ProfileControlsMapper(
    private val position: Int
) : Function<ProfilesInfo, MediaViewerControlsVc.OwnerInfo> {

    override fun apply(info: ProfilesInfo): MediaViewerControlsVc.OwnerInfo {
        // Throws when that key is absent.
        val profile = info[position]!!
        return MediaViewerControlsVc.OwnerInfo(
            id = profile.getUid(),
            title = profile.name(),
            avatar = profile.getAvatar().pickImage()?.url
        )
    }

}
