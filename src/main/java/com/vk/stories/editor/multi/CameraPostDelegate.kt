/*
 * Builds a story sticker from a post and adds it to the editor. A photo sticker is used when the
 * post info has a photo, and a plain post sticker otherwise.
 */
package com.vk.stories.editor.multi

import com.vk.attachpicker.stickers.ISticker
import com.vk.attachpicker.stickers.post.StoryPhotoPostSticker
import com.vk.attachpicker.stickers.post.StoryPostSticker
import com.vk.dto.stories.StoryPostInfo
import com.vk.stories.clickable.models.post.StoryPostStickerInfo
import com.vk.stories.editor.base.BaseCameraEditorContract

class CameraPostDelegate(private val view: BaseCameraEditorContract.EditorView, private val editor: BaseCameraEditorContract.Editor, private val postInfo: StoryPostInfo) {

    private fun createAndAddSticker() {
        val postStickerInfo = StoryPostStickerInfo.Companion.create(view.getContext(), postInfo)
        val sticker: ISticker
        if (postStickerInfo.hasPhoto()) {
            sticker = StoryPhotoPostSticker(view.getContext(), postStickerInfo)
        } else {
            sticker = StoryPostSticker(view.getContext(), postStickerInfo)
        }
        editor.addSticker(sticker)
    }

    /**
     * Unlike the poll delegate, nothing is added when the raw data is null; only present, unlocked
     * data lets the sticker through.
     */
    fun addPostSticker() {
        val data = editor.getRawData()
        if (data != null && !data.isLocked()) {
            createAndAddSticker()
        }
    }
}
