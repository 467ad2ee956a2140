/*
 * Serves as a no-argument callback that starts a call to the profile's user, attributing it to the
 * profile screen for statistics.
 */
package com.vk.profile.presenter

import com.vk.stat.scheme.SchemeStat
import com.vk.stat.scheme.SchemeStatEx
import com.vk.voip.VoipViewModel
import com.dalsaza.lite.api.ExtendedUserProfile

class UserPresenterOpenCalls(private val profile: ExtendedUserProfile) : () -> Unit {

    override fun invoke() {
        VoipViewModel.startCall(profile.profile, SchemeStatEx.fromEventScreen(SchemeStat.EventScreen.PROFILE), true, null)
    }
}
