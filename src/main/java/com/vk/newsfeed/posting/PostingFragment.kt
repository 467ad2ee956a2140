package com.vk.newsfeed.posting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dalsaza.lite.R
import com.vk.api.wall.WallPost
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.ToastUtils

/** Writes a post (its text) on the wall of the owner in the arguments. */
open class PostingFragment : FragmentImpl() {
    lateinit var textView: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        textView = EditText(context)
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
        if (text.isEmpty()) return
        WallPost(requireArguments().getInt(OWNER_ID), text).toUiObservable()
            .subscribe({ finish() }, { ToastUtils.showToast(R.string.error) })
    }

    companion object {
        const val OWNER_ID = "owner_id"
        const val OWN_WALL = "own_wall"
        const val FROM_PROFILE = "from_profile"
    }
}
