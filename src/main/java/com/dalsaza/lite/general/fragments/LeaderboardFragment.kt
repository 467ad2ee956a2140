/*
 * Shows a leaderboard, passed in as a parcelable argument, as a numbered list in an alert dialog.
 * Its one button reports an invite request to the callback. Any dismissal, including the one that
 * follows that button, is also reported to the callback.
 */
package com.dalsaza.lite.general.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dalsaza.lite.R
import com.vk.api.apps.AppsGetGameLeaderboard

/** A game's leaderboard ("leaderboard_data"); it can lead on to inviting friends. */
class LeaderboardFragment : DialogFragment() {
    abstract class Callback {
        abstract fun onDismissed()
        abstract fun onInviteFriends()
    }

    var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment has no arguments or the leaderboard_data entry is missing.
        val data = requireArguments().getParcelable<AppsGetGameLeaderboard.Data>("leaderboard_data")!!
        // Ranks count from 1 in list order, so the first entry becomes "1. name  score".
        val rows = data.leaderboard.mapIndexed { i, e -> "${i + 1}. ${e.name}  ${e.score}" }
        val list = ListView(requireContext()).apply {
            id = R.id.leaderboard_list
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.games_leaderboard)
            .setView(list)
            .setPositiveButton(R.string.games_invite_friends) { _, _ -> callback?.onInviteFriends() }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismissed()
    }
}
