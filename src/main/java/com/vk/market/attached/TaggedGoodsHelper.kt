package com.vk.market.attached

import android.app.AlertDialog
import android.content.Context
import com.vk.api.base.showToastError
import com.vk.api.photos.PhotosGetTags
import com.vk.dto.tags.Tag

/** Lists the goods tagged on an item and hands back the one picked (null when the list is closed). */
object TaggedGoodsHelper {
    @JvmStatic
    fun showTaggedGoods(context: Context, ownerId: Int, itemId: Int, accessKey: String?, type: Tag.ContentType, onPicked: (Tag?) -> Unit) {
        PhotosGetTags(ownerId, itemId, accessKey).toUiObservable().subscribe({ tags ->
            val goods = tags.filter { it.good != null }
            AlertDialog.Builder(context)
                    .setItems(goods.map { it.good.title }.toTypedArray()) { _, which -> onPicked(goods[which]) }
                    .setOnCancelListener { onPicked(null) }
                    .show()
        }, { it.showToastError() })
    }
}
