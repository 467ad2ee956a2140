// Stand-in for the audio engine component: hands out the app's player model.
package com.vk.music.player

import android.content.Context

class PlayerComponent(context: Context) {
    private val model = PlayerModelImpl(context)

    fun playerModel(): PlayerModel = model
}
