package com.vk.webapp.commands

import android.content.Intent
import android.provider.ContactsContract

/** Opens the contacts picker; the pick comes back to the screen as request 21. */
class VkUiContactsCommand : VkUiBaseCommand() {
    override fun execute(data: String?) {
        fragment?.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 21)
    }
}
