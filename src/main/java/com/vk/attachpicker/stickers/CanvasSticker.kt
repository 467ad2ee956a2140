/*
 * Places a sticker by stickerMatrix, which maps the sticker's own box (0,0)-(originalWidth,
 * originalHeight) onto the canvas. draw, fillPoints, the center and containsPoint all go through
 * that matrix. scaleBy, rotateBy and translateBy post-concatenate onto it, so each gesture acts in
 * canvas coordinates after the earlier ones.
 */
package com.vk.attachpicker.stickers

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import kotlin.math.atan2
import kotlin.math.sqrt

/** A sticker that draws itself in its own box of originalWidth x originalHeight, placed by a matrix. */
abstract class CanvasSticker : ISticker {
    override val stickerMatrix = Matrix()
    var stickerAlpha = 255

    abstract fun drawContent(canvas: Canvas)

    override fun draw(canvas: Canvas) {
        // Restoring to the saved count undoes the matrix concat, so later stickers are not drawn
        // through this sticker's transform.
        val count = canvas.save()
        canvas.concat(stickerMatrix)
        drawContent(canvas)
        canvas.restoreToCount(count)
    }

    override val fillPoints: List<PointF>
        get() {
            // Example: a 100x50 box scaled by 2 and moved by (10,10) gives the corners (10,10),
            // (210,10), (210,110) and (10,110).
            val pts = floatArrayOf(0f, 0f, originalWidth, 0f, originalWidth, originalHeight, 0f, originalHeight)
            stickerMatrix.mapPoints(pts)
            return List(4) { PointF(pts[it * 2], pts[it * 2 + 1]) }
        }

    val centerX: Float
        get() = mapCenter()[0]

    val centerY: Float
        get() = mapCenter()[1]

    private fun mapCenter(): FloatArray {
        val pts = floatArrayOf(originalWidth / 2f, originalHeight / 2f)
        stickerMatrix.mapPoints(pts)
        return pts
    }

    override fun containsPoint(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        // A matrix that can't be inverted, such as one scaled to zero, hits nothing.
        if (!stickerMatrix.invert(inverse)) return false
        val pts = floatArrayOf(x, y)
        inverse.mapPoints(pts)
        return pts[0] in 0f..originalWidth && pts[1] in 0f..originalHeight
    }

    override fun copy(sticker: ISticker?): ISticker {
        val target = sticker as CanvasSticker
        target.stickerMatrix.set(stickerMatrix)
        target.stickerAlpha = stickerAlpha
        return target
    }

    fun scaleBy(scale: Float, px: Float, py: Float) {
        stickerMatrix.postScale(scale, scale, px, py)
    }

    fun rotateBy(degrees: Float, px: Float, py: Float) {
        stickerMatrix.postRotate(degrees, px, py)
    }

    fun translateBy(dx: Float, dy: Float) {
        stickerMatrix.postTranslate(dx, dy)
    }

    /**
     * With only uniform scale, rotation and translation: a scale of 2 followed by a 90-degree turn
     * gives MSCALE_X 0 and MSKEW_Y 2, so the scale is 2 and the rotation is atan2(2, 0) = 90.
     */
    fun currentScale(): Float {
        val v = values()
        return sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y])
    }

    fun currentRotation(): Float {
        val v = values()
        return Math.toDegrees(atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]).toDouble()).toFloat()
    }

    private fun values() = FloatArray(9).also { stickerMatrix.getValues(it) }
}
