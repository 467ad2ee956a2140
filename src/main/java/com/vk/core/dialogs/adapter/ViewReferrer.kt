package com.vk.core.dialogs.adapter

import android.view.View

/** The row view of a modal list, with lookups of its children. */
class ViewReferrer {
    private lateinit var view: View

    fun setView(view: View) {
        this.view = view
    }

    fun findView(id: Int): View = view.findViewById(id)
}
