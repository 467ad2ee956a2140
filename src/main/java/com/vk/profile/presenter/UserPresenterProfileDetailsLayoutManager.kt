/*
 * Linear layout manager that turns down every request to scroll a child rectangle into view, so
 * focus changes or rectangle requests from child views leave the list's scroll position as it is.
 */
package com.vk.profile.presenter

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class UserPresenterProfileDetailsLayoutManager(
    context: Context,
    presenter: UserPresenter,
    dialogContext: Context
) : LinearLayoutManager(context) {

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean
    ): Boolean {
        // Returning false reports that no scroll took place.
        return false
    }

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        return false
    }
}
