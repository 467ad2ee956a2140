package com.vk.attachpicker.stickers

/** A story's stickers and whether their sound is off. */
class StickersState(private val stickers: MutableList<ISticker>) {
    private var muted = false

    fun findSticker(predicate: (ISticker) -> Boolean): ISticker? = stickers.firstOrNull(predicate)

    fun removeSticker(sticker: ISticker) {
        stickers.remove(sticker)
    }

    fun isMuted() = muted

    fun setMuted(muted: Boolean) {
        this.muted = muted
    }
}
