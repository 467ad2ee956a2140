/*
 * Copies a builder's text and spans into a SpannableString.
 */
package com.vk.extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder

fun SpannableStringBuilder.toSpannable(): Spannable = SpannableString(this)
