package com.vk.stories.clickable.models

import android.graphics.Typeface

/** The look of a text sticker type: hint, background, colours, gradient and typeface. */
interface StoryTypeParams {
    val hintTextId: Int
    val backgroundId: Int
    val textColor: Int
    val hintTextColor: Int
    val textGradient: StoryGradientColor?
    val typeface: Typeface?
}
