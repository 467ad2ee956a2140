package com.vk.search.adapters

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.dto.stories.model.StoryEntry
import com.vk.lists.ListDataSet
import com.vk.search.models.StoryElongatedData
import com.vk.stories.LoadContext
import com.vk.stories.StoriesController
import com.vk.stories.view.StoryViewFragment

/**
 * One row over a list: the stories found, side by side (with a title when showTitle); no row while
 * there are none. The list is read live, so a change shows after the adapter is notified. A tap on a
 * story opens it in the story viewer.
 */
class StoryElongatedBlockAdapter(
    private val stories: List<StoryEntry>,
    private val showTitle: Boolean,
    val sourceType: StoriesController.SourceType,
    val ref: String?,
    val fragmentProvider: () -> Fragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var header: () -> String? = { null }

    /** Over stories blocks: their stories in a row, under the first block's title when not showTitle. */
    constructor(
        blocks: ListDataSet<StoryElongatedData>,
        showTitle: Boolean,
        sourceType: StoriesController.SourceType,
        ref: String?,
        fragmentProvider: () -> Fragment?
    ) : this(object : AbstractList<StoryEntry>() {
        override val size get() = blocks.list.sumOf { it.stories.size }
        override fun get(index: Int) = blocks.list.flatMap { it.stories }[index]
    }, showTitle, sourceType, ref, fragmentProvider) {
        header = { blocks.list.firstOrNull()?.header }
        blocks.register(this)
    }

    override fun getItemCount() = if (stories.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LinearLayout(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as LinearLayout
        row.removeAllViews()
        if (showTitle) row.addView(TextView(row.context).apply { setText(R.string.news_search_stories) })
        else header()?.let { title -> row.addView(TextView(row.context).apply { text = title }) }
        stories.forEach { story ->
            row.addView(TextView(row.context).apply {
                text = "${story.ownerId}_${story.id}"
                setOnClickListener { StoryViewFragment.Builder(text.toString(), LoadContext.STORY).open(fragmentProvider()?.context ?: context) }
            })
        }
    }
}
