/*
 * What a tip row offers its presenter: a listener hook plus image, hint and action setters.
 */
package com.dalsaza.lite.actionlinks.views.holders.tip

interface ItemTipView {
    fun setOnTipListener(tip: ItemTip)
    fun setImage(imageRes: Int)
    fun setHintText(textRes: Int)
    fun setHintVisibility(visible: Boolean)
    fun setActionText(textRes: Int)
    fun setActionVisibility(visible: Boolean)
}
