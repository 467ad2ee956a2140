/*
 * Writes true defaults for suggests_enabled and animation_enabled into the stickers preferences
 * and commits them together.
 */
package com.vk.stickers

import com.vk.core.preference.Preference

object PreferenceDefaultsTask : Runnable {
    override fun run() {
        val pref = Preference.Builder("stickers")
        pref.put(Preference.Type.Boolean, "suggests_enabled", true)
        pref.put(Preference.Type.Boolean, "animation_enabled", true)
        pref.commit()
    }
}
