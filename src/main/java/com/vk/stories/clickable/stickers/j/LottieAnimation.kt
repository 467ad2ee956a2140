/*
 * Plays a Lottie composition through the airbnb LottieDrawable behind the LottieAnimationPlayer
 * interface. The init block attaches the composition, sets endless repeat and the given speed, and
 * starts playback at construction. Once start or resume has copied the drawable's frame range,
 * draw picks the frame from the value stored by setSpeed before it paints.
 */
package com.vk.stories.clickable.stickers.j

import android.content.Context
import android.graphics.Canvas
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.vk.stories.clickable.stickers.lottie.LottieAnimationPlayer

class LottieAnimation(composition: LottieComposition, speed: Float) : LottieAnimationPlayer {
    /**
     * The value -1 means no frame range has been copied yet, so draw leaves the drawable's own
     * frame alone.
     */
    private var startFrame = -1
    private var endFrame = 0
    private var currentFrame = 0
    private val drawable = LottieDrawable()
    /**
     * Set in init to the composition duration divided by its frame count, truncated; for example,
     * 2000 and 60 give 33.
     */
    private val totalFrames: Int

    /**
     * Loads the composition from assets synchronously; the !! throws NullPointerException when the
     * result carries no composition.
     */
    constructor(
        context: Context,
        assetsName: String,
        speed: Float
    ) : this(LottieCompositionFactory.fromAssetSync(context, assetsName).value!!, speed)

    /**
     * Truncates the drawable's float bounds; setting startFrame here turns on the frame override
     * in draw.
     */
    private fun updateFrameRange() {
        startFrame = drawable.minFrame.toInt()
        endFrame = drawable.maxFrame.toInt()
    }

    override fun getFrameCount(): Int = totalFrames

    override fun setFrame(frame: Int) = drawable.setAlpha(frame)

    override fun draw(canvas: Canvas) {
        if (startFrame != -1) {
            // Integer arithmetic: with currentFrame 100, frame count 33 and endFrame 59, 100 / 33
            // = 3 and 3 % 59 = 3; an endFrame or frame count of 0 throws ArithmeticException.
            val value = currentFrame / getFrameCount() % endFrame
            drawable.frame = value
        }
        drawable.draw(canvas)
    }

    override fun getSpeed(): Int {
        return drawable.frame
    }

    override fun setSpeed(speed: Int) {
        // Stores the value that draw divides to choose a frame.
        currentFrame = speed
    }

    override fun start() {
        updateFrameRange()
        // Exceptions raised while starting the drawable are swallowed.
        try {
            if (!drawable.isRunning) {
                drawable.frame = -1
                drawable.start()
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun getLoopCount(): Int {
        return drawable.minFrame.toInt()
    }

    override fun stop() {
        drawable.endAnimation()
    }

    override fun pause() {
        drawable.pauseAnimation()
    }

    override fun getFrame(): Int {
        return drawable.maxFrame.toInt()
    }

    override fun getHeight(): Int {
        return drawable.getIntrinsicHeight()
    }

    override fun getWidth(): Int {
        return drawable.getIntrinsicWidth()
    }

    override fun resume() {
        updateFrameRange()
        try {
            if (drawable.isRunning) {
                drawable.stop()
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun recycle() {
        drawable.endAnimation()
        drawable.clearComposition()
        super.recycle()
    }

    override fun reset() {
        drawable.frame = drawable.minFrame.toInt()
    }

    /**
     * Runs after the property initializers, so drawable exists; totalFrames is read from the
     * composition only after setComposition has attached it.
     */
    init {
        drawable.setComposition(composition)
        drawable.repeatCount = -1
        drawable.speed = speed
        drawable.start()
        totalFrames = (drawable.composition.duration / drawable.composition.durationFrames).toInt()
    }
}
