/*
 * Shows the add menu as a dialog holding a vertical list, whose adapter keeps the actions. The
 * view wires itself into the adapter and reports show and hide to the state callback under its
 * tag.
 */
package com.dalsaza.lite.actionlinks.views.selection

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.navigation.ModalDialogCallback

/** The add menu: a dialog listing its actions; choosing one closes it. */
class SelectionView(override val context: Context, private val stateCallback: ModalDialogCallback?) : Selection.SelectionViewContract {
    private var selectionPresenter: Selection.Presenter? = null
    private val adapter = SelectionAdapter().also { it.selectionView = this }
    val dialog: AlertDialog = AlertDialog.Builder(context)
            .setView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@SelectionView.adapter
            })
            .setOnDismissListener { stateCallback?.onDialogHide(TAG) }
            .create()

    override val presenter get() = selectionPresenter

    override fun setPresenter(presenter: Selection.Presenter) {
        selectionPresenter = presenter
    }

    override fun addAction(action: Selection.Action) {
        adapter.actions.add(action)
        // Each added action is announced as inserted at the end, so the list grows one item at a
        // time.
        adapter.notifyItemInserted(adapter.actions.size - 1)
    }

    override fun clear() {
        adapter.actions.clear()
        adapter.notifyDataSetChanged()
        // clear empties the list and also dismisses the dialog, which fires the hide report.
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
        stateCallback?.onDialogShow(TAG)
    }

    private companion object {
        const val TAG = "Selection"
    }
}
