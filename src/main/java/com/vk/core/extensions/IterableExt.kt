/*
 * Joins strings with a separator; for example, [a, b] with ", " gives "a, b".
 */
package com.vk.core.extensions

fun Iterable<String>.join(separator: String) = joinToString(separator)
