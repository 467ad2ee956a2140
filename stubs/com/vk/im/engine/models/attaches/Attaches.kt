// Stand-in for the messaging engine's attachment models: a chat photo with its owner, date and preview sizes.
package com.vk.im.engine.models.attaches

import com.vk.im.engine.models.ImageList

interface Attach {
    fun getOwnerId(): Int
    fun getId(): Int
}

interface WithDate {
    fun getDate(): Long
}

interface WithPreview {
    fun getPreview(): ImageList
}

interface AttachWithImage : Attach, WithPreview

class AttachImage(
    private val id: Int,
    private val ownerId: Int,
    private val displayOwnerId: Int,
    private val date: Long,
    private val preview: ImageList
) : AttachWithImage, WithDate {
    override fun getOwnerId() = ownerId
    override fun getId() = id
    override fun getDate() = date
    override fun getPreview() = preview
    fun getDisplayOwnerId() = displayOwnerId
    fun getServerId() = id
    fun getUrl(): String? = preview.maxSizeImage()?.url
}
