package com.vk.search.holder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.common.items.RecyclerItem
import com.vk.core.util.Screen
import com.vk.dto.discover.search.SearchAppItem
import com.vk.dto.discover.search.SearchGameListItem
import com.vk.dto.discover.search.SearchRecentAppsItems
import com.vk.lists.HeaderAdapter

/** A found mini app or game. */
class AppSearchHolder(parent: ViewGroup) : SearchTextHolder(parent, 56) {
    override fun onBind(item: RecyclerItem) {
        text.text = (item as SearchAppItem).title
    }

    override fun onClick(item: RecyclerItem) {}
}

/** The recent mini apps in one row. */
class SearchRecentAppsHolder(parent: ViewGroup) : SearchTextHolder(parent, 56) {
    override fun onBind(item: RecyclerItem) {
        text.text = (item as SearchRecentAppsItems).apps.joinToString(", ") { it.title }
    }

    override fun onClick(item: RecyclerItem) {}
}

/** A list of games in one row, reported under the screen [ref]. */
class SearchGameListHolder(parent: ViewGroup, val ref: String) : SearchTextHolder(parent, 56) {
    override fun onBind(item: RecyclerItem) {
        text.text = (item as SearchGameListItem).apps.joinToString(", ") { it.title }
    }

    override fun onClick(item: RecyclerItem) {}
}

/** "Recent" above the recent games (type 7) or mini apps (type 10), with a "Clear" that runs [onClear]. */
class SearchRecentAppHeader(private val context: Context, private val isGame: Boolean, private val onClear: () -> Unit) : HeaderAdapter.HeaderProvider<RecyclerItem>() {
    override fun createHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val row = LinearLayout(context)
        row.addView(TextView(context).apply { setText(R.string.discover_search_recent) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(TextView(context).apply { id = R.id.clear; setText(R.string.discover_search_clear); setOnClickListener { onClear() } })
        row.setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(4))
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun bindHolder(viewHolder: RecyclerView.ViewHolder?, id: Int) {}

    override fun showBeforeFirst(item: RecyclerItem?): Boolean = item?.getViewType() == if (isGame) 7 else 10

    override fun showAfterLast(item: RecyclerItem?): Boolean = false

    override fun showBetween(item: RecyclerItem?, item1: RecyclerItem?, i: Int, i1: Int): Boolean = false

    override fun getViewType(): Int = 3
}
