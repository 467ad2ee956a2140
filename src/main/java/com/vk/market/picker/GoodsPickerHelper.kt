package com.vk.market.picker

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dalsaza.lite.R
import com.vk.core.util.ToastUtils
import com.vk.dto.common.Good
import org.json.JSONObject

/** Picks a product by its link; an empty pick goes to the market instead. */
object GoodsPickerHelper {
    @JvmStatic
    fun openPicker(context: Context, onPick: (Any) -> Unit, onEmpty: () -> Unit, title: Int, showInfo: () -> Unit, hideInfo: () -> Unit) {
        val input = EditText(context).apply { setSingleLine(); setHint(R.string.action_links_hint_product) }
        AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val url = input.text.toString().trim()
                    if (url.isEmpty()) onEmpty() else onPick(Good(JSONObject().put("url", url), null))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener { hideInfo() }
                .show()
        showInfo()
    }

    /** The market section is not part of this program: the user is told so. */
    @JvmStatic
    fun openMarket(context: Context) {
        ToastUtils.showToast(R.string.market_unavailable)
    }
}
