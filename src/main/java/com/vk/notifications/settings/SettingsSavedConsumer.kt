package com.vk.notifications.settings

import base.helpers.events.RxBus
import com.vk.dto.notifications.settings.NotificationSettingsCategory
import io.reactivex.functions.Consumer

/**
 * Posts an invalidate event with a copy of the category once the settings request succeeds.
 */
internal class SettingsSavedConsumer(val category: NotificationSettingsCategory) : Consumer<Boolean> {
    override fun accept(success: Boolean) {
        onSaved(success)
    }

    fun onSaved(success: Boolean) {
        sendInvalidateEvent()
    }

    private fun sendInvalidateEvent() {
        // Posts category.copy() instead of the instance that the adapter keeps editing.
        RxBus.instance.post(NotificationsSettingsFragment.NotificationsSettingInvalidateEvent(category.copy()))
    }
}
