/*
 * A presenter contract: a view of type V is attached to it.
 */
package com.vk.cameraui.base

interface BasePresenter<V> {
    fun attachView(view: V)
}
