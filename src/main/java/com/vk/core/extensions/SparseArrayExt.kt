/*
 * Kotlin helpers for SparseArray emptiness and for index-style writes to a SparseIntArray, for
 * example a[3] = 7.
 */
@file:JvmName("SparseArrayExt")

package com.vk.core.extensions

import android.util.SparseArray
import android.util.SparseIntArray

fun SparseArray<*>.isEmpty(): Boolean = size() == 0

operator fun SparseIntArray.set(key: Int, value: Int) = put(key, value)
