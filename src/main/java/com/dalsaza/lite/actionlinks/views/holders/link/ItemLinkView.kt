package com.dalsaza.lite.actionlinks.views.holders.link

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dalsaza.lite.R

/** The checked link; its colour tells a valid link from an invalid one. */
class ItemLinkView(context: Context) : AppCompatTextView(context), ItemLink1 {
    override fun setSubTitle(subTitle: String) {
        text = subTitle
    }

    override fun setValid(valid: Boolean) {
        setTextColor(ContextCompat.getColor(context, if (valid) R.color.action_links_valid else R.color.action_links_invalid))
    }

    override fun setActionVisibility(visible: Boolean) {
        isEnabled = visible
    }
}
