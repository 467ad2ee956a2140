/*
 * Builds the shared add dialog: a vertical column of tip, hint, single-line input, link row,
 * progress and message, with an add and a cancel button. It calls out through three callbacks that
 * presenters set. onInput fires on the keyboard's done action and onSend on the add button.
 * onDismiss fires on close, after the state callback hears the hide under the dialog's tag. The
 * setters only toggle visibility or text, so callers decide the order of states.
 */
package com.dalsaza.lite.actionlinks.views

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.dalsaza.lite.R
import com.dalsaza.lite.actionlinks.views.holders.hint.ItemHintView
import com.dalsaza.lite.actionlinks.views.holders.link.ItemLinkView
import com.dalsaza.lite.actionlinks.views.holders.tip.ItemTipLayout
import com.vk.navigation.ModalDialogCallback

/**
 * The dialog of the add screens: a tip, a hint, the link input, the checked link and its state.
 * A done action on the input hands its text to [onInput]; the add button calls [onSend]; closing calls [onDismiss].
 */
open class LinkDialog(val context: Context, @StringRes title: Int, private val tag: String, private val stateCallback: ModalDialogCallback?) {
    val tipLayout = ItemTipLayout(context)
    val hintView = ItemHintView(context)
    /**
     * Done as the IME action makes the keyboard's action key fire the editor listener below with
     * the typed text.
     */
    val input = EditText(context).apply { setSingleLine(); imeOptions = EditorInfo.IME_ACTION_DONE }
    val linkView = ItemLinkView(context).apply { visibility = View.GONE }
    val progress = ProgressBar(context).apply { visibility = View.GONE }
    val empty = TextView(context).apply { visibility = View.GONE }
    var onInput: ((String) -> Unit)? = null
    var onSend: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    val dialog: AlertDialog

    init {
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listOf(tipLayout, hintView, input, linkView, progress, empty).forEach { content.addView(it) }
        input.setOnEditorActionListener { v, _, _ ->
            onInput?.invoke(v.text.toString())
            // Returning true consumes the action, so the editor's default done handling does not
            // also run.
            true
        }
        dialog = AlertDialog.Builder(context).setTitle(title).setView(content)
                .setPositiveButton(R.string.action_links_add) { _, _ -> onSend?.invoke() }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener { stateCallback?.onDialogHide(tag); onDismiss?.invoke() }
                .create()
    }

    fun show() {
        // The positive button exists only once the dialog is shown, so sending is disabled after
        // show; before that, getButton returns null and the safe call does nothing.
        dialog.show()
        setSendEnabled(false)
        stateCallback?.onDialogShow(tag)
    }

    fun setSendEnabled(enabled: Boolean) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = enabled
    }

    fun setButtonVisible(visible: Boolean) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLoading(loading: Boolean) = setProgressVisible(loading)

    fun setProgressVisible(visible: Boolean) = progress.show(visible)

    fun setListVisible(visible: Boolean) = linkView.show(visible)

    fun setEmptyVisible(visible: Boolean) = empty.show(visible)

    fun setEmptyText(text: CharSequence) {
        empty.text = text
    }

    private fun View.show(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
