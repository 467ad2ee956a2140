/*
 * Plays a Lottie animation through the VK RLottieDrawable behind the LottieAnimationPlayer
 * interface. The drawable is built either from a JSON asset file, sizing it from the JSON when no
 * size is given, or from an AnimatedStickerInfo. Each player method forwards to a single drawable
 * call.
 */
package com.vk.stories.clickable.stickers.j

import android.content.Context
import android.graphics.Canvas
import com.vk.dto.stickers.AnimatedStickerInfo
import com.vk.rlottie.RLottieController
import com.vk.rlottie.RLottieDrawable
import com.vk.stickers.bridge.RLottieWrapper
import com.vk.stories.clickable.stickers.lottie.LottieAnimationPlayer

class RLottieAnimation : LottieAnimationPlayer {

    private val drawable: RLottieDrawable
    private var loopCount: Int = 0

    override fun getFrame(): Int {
        // Gives the index of the last frame; 60 frames give 59.
        return drawable.getTotalFrames() - 1
    }

    override fun getHeight(): Int {
        return drawable.getHeight()
    }

    override fun getWidth(): Int {
        return drawable.getWidth()
    }

    constructor(context: Context, id: Int, assetsName: String, width: Int, height: Int) {
        // Reads the whole asset as text; use closes the reader even if reading fails.
        val json = context.assets.open(assetsName).bufferedReader().use { it.readText() }
        // If either requested dimension is 0, both come from the JSON; for example, width 0 and
        // height 200 still take the JSON's own size.
        var (w, h) = if (width == 0 || height == 0) {
            RLottieController.getSize(json)
        } else {
            Pair(width, height)
        }
        // The cache key is built from the id and the resolved size, not the requested one.
        this.drawable = RLottieDrawable(json, id, RLottieWrapper.getCacheKey(id, w, h), w, h)
    }

    constructor(info: AnimatedStickerInfo, id: Int) {
        val w = info.width
        val h = info.height
        // A missing JSON is passed on as an empty string.
        this.drawable = RLottieDrawable(info.json ?: "", id, RLottieWrapper.getCacheKey(id, w, h), w, h)
    }

    override fun getFrameCount(): Int {
        return drawable.getFrameDelay()
    }

    override fun setFrame(frame: Int) {
        drawable.setAlpha(frame)
    }

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun getSpeed(): Int {
        return drawable.getCurrentFrame()
    }

    override fun setSpeed(speed: Int) {
        drawable.setTime(speed)
    }

    override fun start() {
        drawable.setPaused(false)
    }

    override fun getLoopCount(): Int {
        return loopCount
    }

    override fun stop() {
        drawable.stopAnimation()
    }

    override fun pause() {
        drawable.pauseAnimation()
    }

    override fun resume() {
        drawable.setPaused(true)
    }

    override fun recycle() {
        drawable.recycle()
    }

    override fun reset() {
        drawable.resetAnimation()
    }
}
