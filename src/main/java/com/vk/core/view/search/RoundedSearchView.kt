/*
 * Builds a one-row search bar in code: a start icon, a single-line text field that takes the
 * remaining width, and a voice button. Callers wire actions through setters: the keyboard's search
 * key hands the typed text to a listener, the start icon takes a click listener, and the voice
 * button runs the edit-mode action. Whether the voice button shows depends on two setters,
 * setVoiceIsAvailable and setEditMode. Its visibility only changes when applyEditMode is called
 * after them.
 */
package com.vk.core.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable

/**
 * A search field with a start icon (its click is the "query click" action) and a voice button that
 * shows in edit mode when voice input is available and an edit-mode action is set.
 */
class RoundedSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val actionView = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_search) }
    private val queryView = EditText(context).apply {
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
    private val voiceView = ImageView(context).apply { setImageResource(android.R.drawable.ic_btn_speak_now) }
    private var voiceAvailable = false
    private var editModeAction: (() -> Unit)? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(actionView)
        // Width 0 with weight 1 lets the text field take whatever width the two icons leave.
        addView(queryView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(voiceView)
        // The lambda reads editModeAction at click time, so a later setEditMode call takes effect
        // without resetting the listener, and a null action makes the click do nothing.
        voiceView.setOnClickListener { editModeAction?.invoke() }
        // Both flags start unset at this point, so the voice button begins hidden.
        applyEditMode()
    }

    fun setVoiceIsAvailable(available: Boolean) {
        voiceAvailable = available
    }

    fun setEditMode(action: (() -> Unit)?) {
        editModeAction = action
    }

    fun applyEditMode() {
        voiceView.visibility = if (voiceAvailable && editModeAction != null) VISIBLE else GONE
    }

    fun setOnActionSearchListener(listener: (String) -> Unit) {
        // The handler returns true only for the search action, consuming it after passing the text
        // on; other actions return false, so the editor's default handling still runs.
        queryView.setOnEditorActionListener { v, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) listener(v.text.toString()) }
        }
    }

    fun setOnActionSearchQueryClick(listener: OnClickListener) {
        actionView.setOnClickListener(listener)
    }

    fun textChangeEvents(): Observable<TextViewTextChangeEvent> = RxTextView.textChangeEvents(queryView)

    fun setQuery(query: String) {
        queryView.setText(query)
        // Puts the cursor after the last character: setQuery("cats") leaves it at index 4.
        queryView.setSelection(query.length)
    }

    val query: String
        get() = queryView.text.toString()

    fun showKeyboard() {
        queryView.requestFocus()
        // When the service lookup returns null, the field still takes focus but no keyboard is
        // requested.
        context.getSystemService(android.view.inputmethod.InputMethodManager::class.java)?.showSoftInput(queryView, 0)
    }

    fun hideKeyboard() {
        com.vk.core.util.KeyboardUtils.hideKeyboard(queryView)
    }
}
