package com.vk.im.ui.bridges

import com.vk.navigation.ActivityLauncher
import com.vk.stories.clickable.box.StoryBox

/** Entry points of the messenger UI into other parts: the story editor. */
class ImUiBridge private constructor() {
    interface StoriesBridge {
        fun openStoryBox(launcher: ActivityLauncher, box: StoryBox, ref: String?)
    }

    /** Set by the stories part; with none set, story boxes open nothing. */
    private var stories: StoriesBridge? = null

    fun setStoriesBridge(bridge: StoriesBridge) {
        stories = bridge
    }

    fun getStoriesBridge(): StoriesBridge = stories ?: NONE

    companion object {
        private val INSTANCE = ImUiBridge()
        private val NONE = object : StoriesBridge {
            override fun openStoryBox(launcher: ActivityLauncher, box: StoryBox, ref: String?) {}
        }

        @JvmStatic
        fun instance(): ImUiBridge = INSTANCE
    }
}
