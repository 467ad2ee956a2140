package com.dalsaza.lite.media.vc

/** The owner header over the media viewer. */
class MediaViewerControlsVc {
    /** The owner shown in the header. */
    data class OwnerInfo(val id: Int, val title: String? = null, val avatar: String? = null)
}
