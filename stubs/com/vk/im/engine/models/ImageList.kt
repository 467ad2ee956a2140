// Stand-in for the messaging engine's picture sizes (an avatar): each size's url and width.
package com.vk.im.engine.models

class Image(val url: String, val width: Int)

class ImageList(val images: List<Image>) {
    fun maxSizeImage(): Image? = pickImage()
}

/** The widest size, or null when there is none. */
fun ImageList.pickImage(): Image? = images.maxByOrNull { it.width }
