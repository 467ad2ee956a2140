/*
 * Wraps one single-line EditText that fills the view's width and exposes its text both as a value
 * and as an Rx stream of edits. showKeyboard focuses the field with the cursor at its end before
 * asking for the keyboard, and showKeyboardDelayed posts the same call on this view.
 */
package com.vk.core.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

/** The search bar: one query field and the keyboard it opens. */
class MilkshakeSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val queryView = EditText(context).apply { setSingleLine() }

    init {
        addView(queryView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getQuery(): String = queryView.text.toString()

    /** The query after each edit. */
    fun queryChanges(): Observable<String> = RxTextView.textChanges(queryView).skipInitialValue().map { it.toString() }

    fun setQuery(query: String) {
        queryView.setText(query)
        // Moves the cursor after the new text, so typing continues at its end.
        queryView.setSelection(query.length)
    }

    fun focusQuery() {
        queryView.requestFocus()
        queryView.setSelection(queryView.length())
    }

    fun showKeyboard(forced: Boolean) {
        focusQuery()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // forced picks SHOW_FORCED over SHOW_IMPLICIT, which an input method may ignore when the
        // user did not ask for input explicitly.
        imm.showSoftInput(queryView, if (forced) InputMethodManager.SHOW_FORCED else InputMethodManager.SHOW_IMPLICIT)
    }

    /** Opens the keyboard once the reveal animation is over. */
    fun showKeyboardDelayed(forced: Boolean) {
        postDelayed({ showKeyboard(forced) }, KEYBOARD_DELAY_MS)
    }

    companion object {
        const val KEYBOARD_DELAY_MS = 300L
    }
}
