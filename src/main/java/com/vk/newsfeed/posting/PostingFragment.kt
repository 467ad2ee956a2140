/*
 * Shows an EditText prefilled from the text argument and a publish button, and sends the trimmed
 * text as either a board comment edit or a new wall post. Builder writes the edit-mode keys, and
 * the presence of comment_id alone selects that branch. For a new post, once the request returns
 * the post id, the post is rebuilt locally as JSON and turned into a feed entry. That entry is
 * posted on NewsfeedController's event bus as EVENT_POST_ADDED before the screen closes.
 */
package com.vk.newsfeed.posting

import android.util.SparseArray
import com.dalsaza.lite.auth.VKAccountManager
import com.vk.dto.newsfeed.entries.NewsEntryFactory
import com.vk.newsfeed.controllers.NewsfeedController
import org.json.JSONObject

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dalsaza.lite.R
import com.dalsaza.lite.api.SimpleCallback
import com.vk.api.board.BoardEditComment
import com.vk.api.wall.WallPost
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.ToastUtils
import com.vk.navigation.Navigator

/**
 * Writes a post (its text) on the wall of the owner in the arguments. In edit mode for a board
 * comment (arguments group_id, topic_id, comment_id, text) saving changes the comment, returns
 * RESULT_OK with "comment_id" and "text", and closes.
 */
open class PostingFragment : FragmentImpl() {
    lateinit var textView: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        textView = EditText(context).apply { setText(arguments?.getString("text")) }
        val send = Button(context).apply { setText(R.string.posting_publish) }
        send.setOnClickListener { publish() }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(textView)
            addView(send)
        }
    }

    private fun publish() {
        val text = textView.text.toString().trim()
        // Empty or whitespace-only text sends nothing.
        if (text.isEmpty()) return
        val args = requireArguments()
        // Whether comment_id is present, not its value, selects edit mode. group_id and topic_id
        // read as 0 if they are missing.
        if (args.containsKey("comment_id")) {
            val commentId = args.getInt("comment_id")
            BoardEditComment(args.getInt("group_id"), args.getInt("topic_id"), commentId, text).withCallback(object : SimpleCallback<Boolean>(this) {
                override fun onSuccess(done: Boolean) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("comment_id", commentId).putExtra("text", text))
                    finish()
                }
            }).withContext(activity).execute()
            return
        }
        // Bundle.getInt returns 0 when OWNER_ID was never set.
        val ownerId = requireArguments().getInt(OWNER_ID)
        // On error a generic error toast is shown, and the screen stays open with the text.
        WallPost(ownerId, text).toUiObservable()
            .subscribe({ postId ->
                val post = JSONObject().put("id", postId).put("owner_id", ownerId).put("from_id", VKAccountManager.getCurrent().uid)
                    .put("date", System.currentTimeMillis() / 1000).put("text", text)
                // The date is in seconds: currentTimeMillis / 1000, so 12,345 ms becomes 12.
                // from_id is the current account's uid. The JSON goes to NewsEntryFactory.a
                // together with type "post", an empty SparseArray and null.
                NewsfeedController.instance.eventBus().post(NewsfeedController.EVENT_POST_ADDED, NewsEntryFactory.a("post", post, SparseArray(), null))
                finish()
            }, { ToastUtils.showToast(R.string.error) })
    }

    open class Builder(fragment: Class<out PostingFragment>) : Navigator(fragment) {
        /** Edit mode: the board comment (topic of group gid) with its current text. */
        fun editBoardComment(gid: Int, topicId: Int, commentId: Int, text: String?) = apply {
            // All four keys go into the shared args, and comment_id is the key publish checks for.
            args.putInt("group_id", gid)
            args.putInt("topic_id", topicId)
            args.putInt("comment_id", commentId)
            args.putString("text", text)
        }
    }

    companion object {
        /**
         * Argument keys that PostingFragmentBuilder also writes.
         */
        const val OWNER_ID = "owner_id"
        const val OWN_WALL = "own_wall"
        const val FROM_PROFILE = "from_profile"
    }
}
