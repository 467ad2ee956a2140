package com.vk.core.util

import android.net.ConnectivityManager

/** Whether large media (full-size pictures, video frames) may be loaded now. */
class MediaLoadingInfo {
    companion object {
        /** Not on a metered network. */
        fun isLargeMediaAllowed(): Boolean =
            AppContextHolder.context?.getSystemService(ConnectivityManager::class.java)?.isActiveNetworkMetered != true
    }
}
