/*
 * A text view as the hint row; showing or hiding its action only toggles clickability.
 */
package com.dalsaza.lite.actionlinks.views.holders.hint

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

class ItemHintView(context: Context) : AppCompatTextView(context), ItemHint1 {
    override fun setActionVisibility(visible: Boolean) {
        isClickable = visible
    }
}
