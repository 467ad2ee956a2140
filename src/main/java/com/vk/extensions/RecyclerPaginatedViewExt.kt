package com.vk.extensions

import android.content.Context
import com.vk.core.util.Screen
import com.vk.lists.RecyclerPaginatedView

/** On a tablet the list keeps a readable width in the middle of the screen. */
fun RecyclerPaginatedView.updatePaddings(context: Context = this.context) {
    val side = if (Screen.isTablet(context)) maxOf(0, (context.resources.displayMetrics.widthPixels - Screen.dp(720)) / 2) else 0
    recyclerView.setPadding(side, recyclerView.paddingTop, side, recyclerView.paddingBottom)
    recyclerView.clipToPadding = false
}
