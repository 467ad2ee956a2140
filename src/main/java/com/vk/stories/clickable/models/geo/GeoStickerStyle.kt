/*
 * Four color styles for geo stickers, each giving its own text, icon, border and background colors
 * and whether a border is drawn. The companion can pick a style at random.
 */
package com.vk.stories.clickable.models.geo

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.random.Random

enum class GeoStickerStyle {
        BLUE, GREEN, WHITE, TRANSPARENT_WHITE;

        /**
         * Each style maps to a lowercase name, and TRANSPARENT_WHITE falls to the else branch as
         * "transparent".
         */
        val styleName: String
            @ColorInt
            get() = when (this) {
                BLUE -> "blue"
                GREEN -> "green"
                WHITE -> "white"
                else -> "transparent"
            }

        val iconColor: Int
            @ColorInt
            get() = textColor

        /**
         * Only WHITE gets black text, and the icon and border colors follow the text color.
         */
        val textColor: Int
            @ColorInt
            get() = if (this == WHITE) Color.BLACK else Color.WHITE

        val backgroundColor: Int
            @ColorInt
            get() = when (this) {
                BLUE -> 0xFF2D5AAD.toInt()
                GREEN -> 0xFF069073.toInt()
                WHITE -> Color.WHITE
                else -> 0x66ffffff
            }

        val borderColor: Int
            @ColorInt
            get() = textColor

        /**
         * Only BLUE and GREEN draw a border.
         */
        val drawBorder: Boolean
            get() = this != WHITE && this != TRANSPARENT_WHITE

        companion object {

            fun randomStyle(): GeoStickerStyle {
                // A new Random is seeded with the current time on each call, so calls in the same
                // millisecond pick the same style.
                val idx = Random(System.currentTimeMillis())
                        .nextInt(values().size)
                return values()[idx]
            }
        }
    }
