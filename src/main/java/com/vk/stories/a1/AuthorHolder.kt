/*
 * Binds one AuthorItem into a row built from the publisher_author_item layout: the name goes into
 * the text view, the image URL into the avatar, and the item's isSelected flag into the avatar's
 * selected state.
 */
package com.vk.stories.a1

import android.view.ViewGroup
import android.widget.TextView
import com.vk.extensions.findView
import com.vk.sharing.view.TargetImageView
import com.dalsaza.lite.R
import com.dalsaza.lite.ui.holder.RecyclerHolder

class AuthorHolder(parent: ViewGroup, onItemClick: ((AuthorItem) -> Unit)?) :
    RecyclerHolder<AuthorItem>(R.layout.publisher_author_item, parent) {

    private val avatarView: TargetImageView = itemView.findView<TargetImageView>(R.id.avatar)
    private val nameView: TextView = itemView.findView<TextView>(R.id.author_item)

    init {
        itemView.setOnClickListener {
            // Passes the holder's bound item to the callback; when no callback was given, a tap
            // does nothing.
            onItemClick?.invoke(item)
        }
    }

    override fun onBind(item: AuthorItem) {
        nameView.text = item.authorName
        avatarView.load(item.imageUrl)
        avatarView.isSelected = item.isSelected
    }
}
