/*
 * Error handler for a push switch request: it writes back the opposite push value, flips the
 * switch back to its previous state, and shows an error toast.
 */
package com.vk.notifications.settings

import android.widget.CompoundButton
import com.vk.core.util.ToastUtils
import com.vk.dto.notifications.settings.NotificationSettingsCategory
import com.dalsaza.lite.R
import io.reactivex.functions.Consumer

internal class SwitchErrorConsumer(
    val category: NotificationSettingsCategory,
    val isChecked: Boolean,
    val switchView: CompoundButton
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        onError(t)
    }

    fun onError(e: Throwable) {
        category.setPushValue(if (!isChecked) "on" else "off")
        switchView.setChecked(!isChecked)
        ToastUtils.show(R.string.error)
    }
}
