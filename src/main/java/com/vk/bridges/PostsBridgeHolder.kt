package com.vk.bridges

import android.content.Context
import com.vk.dto.photo.Photo

/** The post screens' entry points; the app sets the post screen's bridge here at start. */
object PostsBridgeHolder {
    /** Opens a photo's own page (with its comments). */
    interface PostsBridge {
        fun openPhoto(photo: Photo): PhotoNavigator
    }

    interface PhotoNavigator {
        fun scrollToComments(): PhotoNavigator
        fun start(context: Context)
    }

    @JvmStatic
    var bridge: PostsBridge? = null

    /** Without a post screen the comments stay closed. */
    private object NoPostScreen : PostsBridge, PhotoNavigator {
        override fun openPhoto(photo: Photo) = this
        override fun scrollToComments() = this
        override fun start(context: Context) {}
    }

    @JvmStatic
    fun get(): PostsBridge = bridge ?: NoPostScreen
}
