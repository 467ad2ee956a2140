package com.vk.stories.clickable.box

import android.net.Uri
import com.vk.cameraui.StoryGalleryData
import com.vk.cameraui.builder.CameraBuilder
import com.vk.core.util.AppContextHolder
import com.vk.im.ui.bridges.ImUiBridge
import com.vk.navigation.ActivityLauncher
import com.vk.stories.CameraFragment

/** The stories part's side of [ImUiBridge]: a web app's story box opens the story editor with the box's picture or video. */
object StoryBoxOpener : ImUiBridge.StoriesBridge {
    override fun openStoryBox(launcher: ActivityLauncher, box: StoryBox, ref: String?) {
        val items = listOfNotNull(box.url?.takeIf { box.backgroundType != "none" }?.let { StoryGalleryData(box.backgroundType == "image", Uri.parse(it)) })
        val params = CameraBuilder(ref, "story_box").setGalleryItems(items).build()
        launcher.startActivityForResult(CameraFragment.CameraNavigator(params).createIntent(AppContextHolder.context), 0)
    }
}
