/*
 * A view contract exposing its context and an optional presenter of type P.
 */
package com.vk.cameraui.base

import android.content.Context

interface BaseView<P> {
    val context: Context
    val presenter: P?
    fun setPresenter(presenter: P)
}
