/*
 * Holds the music module's replaceable Dependencies instance. The default builds its player
 * component lazily on first use, builds its boom model and stats tracker up front, and returns the
 * same objects on each call.
 */
package com.vk.music.common

import com.vk.core.util.AppContextHolder
import com.vk.music.player.PlayerComponent
import com.vk.music.stats.MusicStatsTracker

/** The music module's shared parts. */
object Music {
    interface Dependencies {
        fun playerComponent(): PlayerComponent
        fun boomModel(): BoomModel
        fun statsTracker(): MusicStatsTracker

        companion object {
            /** The app's parts; one player component for the whole app. */
            @JvmStatic
            var instance: Dependencies = object : Dependencies {
                private val player by lazy { PlayerComponent(AppContextHolder.context) }
                private val boom = BoomModel()
                private val stats = MusicStatsTracker()
                override fun playerComponent() = player
                override fun boomModel() = boom
                override fun statsTracker() = stats
            }
        }
    }
}
