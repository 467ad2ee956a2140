package com.vk.attachpicker.stickers

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF

/** A layer of the story editor: drawn through its matrix, hit-tested and copied. */
interface ISticker {
    val originalWidth: Float
    val originalHeight: Float
    val stickerMatrix: Matrix

    /** The four corners of the sticker on the canvas, clockwise from the top left. */
    val fillPoints: List<PointF>

    fun draw(canvas: Canvas)

    fun containsPoint(x: Float, y: Float): Boolean

    /** Gives [sticker] (or a new sticker when null) this sticker's state and returns it. */
    fun copy(sticker: ISticker?): ISticker
}
