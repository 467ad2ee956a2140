package com.vk.search.holder

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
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
import com.vk.webapp.helpers.AppsHelper

/** Launches the app: a service app through its service page, any other app or game as it is, reported under [ref]. */
private fun SearchAppItem.launch(context: Context, ref: String?) {
    if (service) AppsHelper.openServiceApp(context, app.id, null, "search")
    else AppsHelper.launchApp(context, app, from = "search", ref = ref)
}

/** The apps' titles in one row, each a link that launches its app. */
private fun TextView.showApps(apps: List<SearchAppItem>, ref: String?) {
    movementMethod = LinkMovementMethod.getInstance()
    text = SpannableStringBuilder().apply {
        apps.forEachIndexed { i, app ->
            if (i > 0) append(", ")
            append(app.title, object : ClickableSpan() {
                override fun onClick(widget: View) = app.launch(widget.context, ref)
            }, 0)
        }
    }
}

/** A found mini app or game: a tap launches it. */
class AppSearchHolder(parent: ViewGroup) : SearchTextHolder(parent, 56) {
    override fun onBind(item: RecyclerItem) {
        text.text = (item as SearchAppItem).title
    }

    override fun onClick(item: RecyclerItem) = (item as SearchAppItem).launch(itemView.context, null)
}

/** The recent mini apps in one row: a tap on one launches it. */
class SearchRecentAppsHolder(parent: ViewGroup) : SearchTextHolder(parent, 56) {
    override fun onBind(item: RecyclerItem) = text.showApps((item as SearchRecentAppsItems).apps, null)

    override fun onClick(item: RecyclerItem) {}
}

/** A list of games in one row, reported under the screen [ref]: a tap on one launches it. */
class SearchGameListHolder(parent: ViewGroup, val ref: String) : SearchTextHolder(parent, 56) {
    override fun onBind(item: RecyclerItem) = text.showApps((item as SearchGameListItem).apps, ref)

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
