/*
 * Shows one story in the multi-story list, with its image as a preview button and a check icon as
 * a selection toggle. onBind copies the item's bitmap, selection and description flag into the
 * views. Both clicks report the holder's position to callbacks supplied by the adapter's owner.
 */
package com.vk.stories.editor.multi.list.holders

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import com.dalsaza.lite.R
import com.vk.common.adapter.BaseItemHolder
import com.vk.core.util.getColorCompat
import com.vk.extensions.hide
import com.vk.core.extensions.onClick
import com.vk.extensions.show
import com.vk.stories.editor.multi.k.b.MultiStoryItem

class MultiStoryHolder(view: View, private val onPreviewClick: (Int) -> Unit, private val onCheckClick: (Int) -> Unit) : BaseItemHolder<MultiStoryItem>(view) {

    private val checkIcon: ImageView = findView(R.id.share_actor_icon_check) as ImageView
    private val image: ImageView = findView(R.id.share_actor_icon_photo) as ImageView

    init {
        image.setClipToOutline(true)
        checkIcon.onClick {
            // adapterPosition is read when the click happens, so it matches the item's current
            // place in the list.
            onCheckClick.invoke(adapterPosition)
        }
        image.onClick {
            onPreviewClick.invoke(adapterPosition)
        }
    }

    override fun onBind(item: MultiStoryItem) {
        if (item.bitmap != null) {
            image.setImageBitmap(item.bitmap)
        } else {
            // A story with no bitmap shows a plain blue fill.
            image.setImageDrawable(ColorDrawable(context.getColorCompat(R.color.blue_50)))
        }
        image.setSelected(item.isSelected())
        if (item.hasDescription) {
            image.setContentDescription(context.getString(R.string.accessibility_already_described))
        } else {
            // Cleared explicitly because holders are reused for other items.
            image.setContentDescription(null)
        }
        if (item.isSelected()) {
            checkIcon.show()
        } else {
            checkIcon.hide()
        }
    }
}
