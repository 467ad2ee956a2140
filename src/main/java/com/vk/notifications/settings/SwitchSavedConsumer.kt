/*
 * Success handler for a push switch request: whatever boolean it receives, it posts an invalidate
 * event carrying the same category instance rather than a copy.
 */
package com.vk.notifications.settings

import base.helpers.events.RxBus
import com.vk.dto.notifications.settings.NotificationSettingsCategory
import io.reactivex.functions.Consumer

internal class SwitchSavedConsumer(val category: NotificationSettingsCategory) : Consumer<Boolean> {
    override fun accept(success: Boolean) {
        onSaved(success)
    }

    fun onSaved(success: Boolean) {
        sendInvalidateEvent()
    }

    private fun sendInvalidateEvent() {
        RxBus.instance.post(NotificationsSettingsFragment.NotificationsSettingInvalidateEvent(category))
    }
}
