/*
 * FrameLayout that inflates a button layout holding one title text view. The button starts hidden
 * and becomes visible only after setTitle gets a non-empty title.
 */
package com.vk.stories.clickable.dialogs.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.dalsaza.lite.R
import com.vk.extensions.setVisible

class StoryDialogStyleButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView

    init {
        inflate(context, R.layout.clickable_style_dialog_button, this)
        titleView = findViewById(R.id.style_title_text_view)
        setVisible(false)
    }

    fun setTitle(title: String) {
        titleView.text = title
        setVisible(title.isNotEmpty())
    }
}
