package com.vk.core.extensions

import android.view.View

/** The same padding on all four sides. */
fun View.setPadding(padding: Int) = setPadding(padding, padding, padding, padding)
