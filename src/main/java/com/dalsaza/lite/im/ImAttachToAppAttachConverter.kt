package com.dalsaza.lite.im

import com.vk.dto.common.Attachment
import com.vk.im.engine.models.attaches.Attach
import com.vk.im.engine.models.attaches.WithPreview

/** Turns a chat attachment into the app's attachment (for sharing): its title is the largest preview's link. */
object ImAttachToAppAttachConverter {
    @JvmStatic
    fun convert(attach: Attach): Attachment {
        val url = (attach as? WithPreview)?.getPreview()?.maxSizeImage()?.url
        return object : Attachment() {
            override fun getTitle(): String? = url
        }
    }
}
