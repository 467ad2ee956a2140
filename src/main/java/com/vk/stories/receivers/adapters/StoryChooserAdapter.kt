/*
 * Holds a mixed list whose element class picks the row kind. Row taps go to the view's presenter
 * when it is a StoryChoosePresenter, and setItems replaces the whole list.
 */
package com.vk.stories.receivers.adapters

import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.stories.a1.AuthorItem
import com.vk.stories.a1.StoryAuthorsAdapter
import com.vk.stories.d1.StoryDialogItem
import com.vk.stories.d1.StoryMyItem
import com.vk.stories.receivers.presenters.StoryChoosePresenter
import com.vk.stories.receivers.views.IStoryChooseView

/** Rows of the receivers list: the screen's own block (StoryMyItem), the authors strip (a list of AuthorItem), then the receivers (a tap selects one). */
class StoryChooserAdapter(private val view: IStoryChooseView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Any>()

    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Any List is taken to be the authors strip. Everything else, each StoryDialogItem included,
     * is a text row.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is StoryMyItem -> 0
        is List<*> -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        when (viewType) {
            // The screen supplies this view already built. It is detached from its current parent
            // first, because a view that has a parent cannot be added to another.
            0 -> view.getMyBlockView().also { (it.parent as? ViewGroup)?.removeView(it) }
            1 -> RecyclerView(parent.context).apply {
                layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                adapter = StoryAuthorsAdapter { (view.getPresenter() as? StoryChoosePresenter)?.onAuthorClick(it) }
            }
            else -> CheckedTextView(parent.context).apply {
                // The theme's multiple-choice check mark; the TypedArray is recycled once the
                // drawable is read.
                val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.listChoiceIndicatorMultiple))
                checkMarkDrawable = a.getDrawable(0)
                a.recycle()
                // Binding sets the tag to the row's StoryDialogItem, so a tap reports the item
                // currently shown.
                setOnClickListener { (view.getPresenter() as? StoryChoosePresenter)?.onReceiverClick(tag as StoryDialogItem) }
            }
        }
    ) {}

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val v = holder.itemView
        when (getItemViewType(position)) {
            1 -> ((v as RecyclerView).adapter as StoryAuthorsAdapter).setItems(items[position] as List<AuthorItem>)
            2 -> (v as TextView).text = items[position].toString()
        }
        (items[position] as? StoryDialogItem)?.let {
            // Only receiver rows get a tag and a check state. The check comes from the selected
            // flag, which the presenter keeps in step with its selection.
            v.tag = it
            (v as CheckedTextView).isChecked = it.selected
        }
    }
}
