package com.vk.extensions

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.core.util.Screen

/** A back arrow that runs the action while the fragment is added. */
fun Toolbar.setNavigationOnClick(fragment: Fragment, action: (View) -> Unit) {
    setNavigationIcon(R.drawable.abc_ic_ab_back_material)
    setNavigationOnClickListener { if (fragment.isAdded) action(it) }
}

/** The toolbar casts a shadow while the list is scrolled away from its top. */
fun Toolbar.attachToRecycler(recycler: RecyclerView?) {
    recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            elevation = if (rv.canScrollVertically(-1)) Screen.dp(4f).toFloat() else 0f
        }
    })
}
