package com.vk.stickers

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.vk.dto.stickers.StickerItem
import com.vk.stickers.views.animation.VKAnimationView

/** The enlarged sticker of a long tap over a dimmed screen; animated when the checker allows it. */
class StickerLongtapView(context: Context) : FrameLayout(context) {
    interface MenuListener

    private var checker: StickerChecker? = null
    private var menuListener: MenuListener? = null
    val preview = VKAnimationView(context)
    var sticker: StickerItem? = null
        private set

    init {
        setBackgroundColor(0x99000000.toInt())
        addView(preview, LayoutParams(StickersConfig.previewSize, StickersConfig.previewSize, Gravity.CENTER))
    }

    fun setStickerChecker(checker: StickerChecker) {
        this.checker = checker
    }

    fun setMenuListener(listener: MenuListener?) {
        menuListener = listener
    }

    fun setStickers(stickers: List<StickerItem>, position: Int, styleIds: Collection<Int>) {
        val item = stickers[position]
        sticker = item
        visibility = VISIBLE
        preview.contentDescription = item.id.toString()
        val c = checker
        if (c != null && (c.isAnimatedAvailable(item) || c.isAnimatedFrom(item, styleIds))) preview.play() else preview.pause()
    }

    fun reset() {
        sticker = null
        preview.pause()
        visibility = GONE
    }

    fun hide(onHidden: Runnable? = null) {
        preview.pause()
        visibility = GONE
        onHidden?.run()
    }

    /** With a menu the preview stays open until the user leaves it or it is dismissed at once. */
    fun interceptDismiss(): Boolean = menuListener != null && visibility == VISIBLE
}
