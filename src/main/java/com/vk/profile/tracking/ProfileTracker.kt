package com.vk.profile.tracking

import com.vk.log.L

/** Profile statistics: which owner's profile was opened. */
object ProfileTracker {
    @JvmStatic
    fun trackScreenOpened(uid: Int) = L.d("profile_screen_open", uid)
}
