/*
 * Builds a PopupMenu anchored to a view. Items appear in the order they are added. show() displays
 * the menu and returns a handle that can dismiss it.
 */
package com.vk.core.dialogs.actionspopup

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.PopupMenu

/** A popup list of actions anchored to a view; each item runs its action when picked. */
class ActionsPopup private constructor(private val popup: PopupMenu) {

    fun dismiss() = popup.dismiss()

    class Builder(private val anchor: View, private val withIcons: Boolean) {
        private val popup = PopupMenu(anchor.context, anchor)

        fun addItem(title: String, icon: Drawable?, action: () -> Unit): Builder {
            val item = popup.menu.add(title)
            // Without withIcons, the icon is dropped even when one is passed.
            if (withIcons) item.icon = icon
            // Returning true marks the click as handled.
            item.setOnMenuItemClickListener { action(); true }
            return this
        }

        fun addItemRes(titleRes: Int, icon: Drawable?, action: () -> Unit): Builder = addItem(anchor.context.getString(titleRes), icon, action)

        fun show(): ActionsPopup = ActionsPopup(popup).also { popup.show() }
    }
}
