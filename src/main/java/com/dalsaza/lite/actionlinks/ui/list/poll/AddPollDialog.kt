/*
 * A LinkDialog titled with the adverts string and tagged "AddPoll" for the state callback, typed
 * as AddPollView.
 */
package com.dalsaza.lite.actionlinks.ui.list.poll

import android.content.Context
import com.dalsaza.lite.R
import com.dalsaza.lite.actionlinks.views.LinkDialog
import com.vk.navigation.ModalDialogCallback

class AddPollDialog(context: Context, stateCallback: ModalDialogCallback?) :
        LinkDialog(context, R.string.action_links_adverts, "AddPoll", stateCallback), AddPollView
