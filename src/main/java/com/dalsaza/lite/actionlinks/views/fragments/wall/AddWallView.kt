/*
 * A LinkDialog tagged "AddWall" whose title follows the type: the url string for a post, the
 * products string otherwise. It exposes the tip row and can hide it.
 */
package com.dalsaza.lite.actionlinks.views.fragments.wall

import android.content.Context
import android.view.View
import com.dalsaza.lite.R
import com.dalsaza.lite.actionlinks.views.LinkDialog
import com.vk.navigation.ModalDialogCallback

class AddWallView(context: Context, type: AddWall.Type, stateCallback: ModalDialogCallback?) :
        LinkDialog(context, if (type == AddWall.Type.POST) R.string.action_links_url else R.string.action_links_products, "AddWall", stateCallback), AddWall {
    override fun getTip() = tipLayout

    override fun hideTip() {
        tipLayout.visibility = View.GONE
    }
}
