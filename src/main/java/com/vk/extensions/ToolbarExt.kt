package com.vk.extensions

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.core.util.Screen

/** A back arrow that runs onBack. */
fun Toolbar.setNavigationClick(fragment: Fragment, onBack: () -> Unit) {
    setNavigationIcon(R.drawable.abc_ic_ab_back_material)
    setNavigationOnClickListener { if (fragment.isAdded) onBack() }
}

/** The toolbar casts a shadow once the list is scrolled away from its top. */
fun Toolbar.attachRecyclerView(list: RecyclerView?) {
    list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            elevation = if (recyclerView.canScrollVertically(-1)) Screen.dp(4).toFloat() else 0f
        }
    })
}
