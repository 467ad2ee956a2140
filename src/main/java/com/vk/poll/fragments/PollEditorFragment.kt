/*
 * Screen for editing a poll. Builder.forEdit packs the poll's owner id, poll id and question, plus
 * a ref string, into the navigation arguments. onCreateView builds a vertical layout from them: a
 * text field filled from the question argument, with a time picker below it.
 */
package com.vk.poll.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.Navigator
import com.vk.poll.views.PollTimePickerView
import com.dalsaza.lite.attachments.PollAttachment

/** The poll editor: the question and the poll's start time; opened for an existing poll it starts from that poll's question. */
class PollEditorFragment : FragmentImpl() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // requireArguments throws if the fragment has no arguments, so it must be opened
            // through Builder; a missing question gives null, which leaves the field empty.
            addView(EditText(context).apply { setText(requireArguments().getString(QUESTION)) })
            addView(PollTimePickerView(context))
        }

    class Builder : Navigator(PollEditorFragment::class.java) {
        companion object {
            @JvmStatic
            fun forEdit(attachment: PollAttachment, ref: String) = Builder().apply {
                // Of these four values, the code shown reads only QUESTION back; the ids and ref
                // stay in the arguments.
                args.putInt(OWNER_ID, attachment.poll.ownerId)
                args.putInt(POLL_ID, attachment.poll.id)
                args.putString(QUESTION, attachment.poll.question)
                args.putString(REF, ref)
            }
        }
    }

    /**
     * Argument keys shared by Builder and onCreateView; owner_id and poll_id are the same strings
     * PollResultsFragment uses.
     */
    companion object {
        const val OWNER_ID = "owner_id"
        const val POLL_ID = "poll_id"
        const val QUESTION = "question"
        const val REF = "ref"
    }
}
