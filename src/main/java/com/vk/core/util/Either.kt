package com.vk.core.util

/** One of two kinds of value. */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
}
