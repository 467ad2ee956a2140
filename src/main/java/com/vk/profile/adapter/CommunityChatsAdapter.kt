/*
 * Lists a community's group chats under an optional "create" row and gives PaginationHelper its
 * paging state. offset is 1 when that row is shown, and every adapter position is shifted by it.
 * update replaces or appends a page and stores the server total that hasNextPage compares with;
 * handleMsg moves the chat an incoming message belongs to to the top.
 */
package com.vk.profile.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.lite.R
import com.vk.dto.common.data.VKList
import com.vk.dto.group.GroupChat
import com.vk.im.engine.models.Msg
import com.vk.lists.PaginationHelper
import com.vk.profile.presenter.CommunityChatsContract

/** A community's chats, after a "create chat" row for those who manage it; a chat with a new message moves to the top. */
class CommunityChatsAdapter(
    private val activity: Activity,
    private val showCreate: Boolean,
    private val presenter: CommunityChatsContract
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PaginationHelper.PaginationDataInfoProvider {

    private val chats = ArrayList<GroupChat>()
    private var total = 0
    /**
     * e.g. with showCreate, chat 0 sits at position 1; without it, at position 0.
     */
    private val offset get() = if (showCreate) 1 else 0

    fun update(list: VKList<GroupChat>, append: Boolean) {
        // A non-append update starts the list over; total always follows the latest page.
        if (!append) chats.clear()
        chats.addAll(list)
        total = list.total
        notifyDataSetChanged()
    }

    fun handleMsg(msg: Msg) {
        // Turns the message's dialog id back into a chat id by subtracting Msg.CHAT_OFFSET; the
        // result is -1 when no loaded chat matches.
        val index = chats.indexOfFirst { it.id == msg.dialogId - Msg.CHAT_OFFSET }
        // index > 0 skips both a chat that isn't loaded (-1) and one already on top (0).
        if (index > 0) {
            chats.add(0, chats.removeAt(index))
            // Positions include the create row, e.g. chat 3 with showCreate moves from position 4
            // to 1.
            notifyItemMoved(index + offset, offset)
        }
    }

    override fun isDataEmpty() = chats.isEmpty()

    /**
     * More pages remain while fewer chats are loaded than the total, e.g. 20 of 45.
     */
    override fun hasNextPage() = chats.size < total

    override fun getItemCount() = chats.size + offset

    override fun getItemViewType(position: Int) = if (position < offset) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false)
        // Only the create row gets a click listener.
        if (viewType == 0) view.setOnClickListener { presenter.openChatCreate() }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val title = holder.itemView.findViewById<TextView>(android.R.id.text1)
        val subtitle = holder.itemView.findViewById<TextView>(android.R.id.text2)
        if (position < offset) {
            title.setText(R.string.vk_apps_create)
            subtitle.text = null
        } else {
            val chat = chats[position - offset]
            title.text = chat.title
            // The member count chooses the plural form and is also its argument.
            subtitle.text = activity.resources.getQuantityString(R.plurals.chat_members, chat.membersCount, chat.membersCount)
        }
    }
}
