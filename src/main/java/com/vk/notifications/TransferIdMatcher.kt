/*
 * Predicate that is true only for a notification item flagged as a money transfer whose action
 * JSON builds a MoneyTransfer with the given id.
 */
package com.vk.notifications

import com.vk.dto.money.MoneyTransfer
import com.vk.dto.notifications.NotificationsGetResponse

class TransferIdMatcher(private val transferId: Int) : Function1<NotificationsGetResponse.NotificationsResponseItem?, Boolean> {
    override fun invoke(item: NotificationsGetResponse.NotificationsResponseItem?): Boolean {
        return item?.notificationItem()
            ?.takeIf { it.isMoneyTransfer() }
            ?.let { notification ->
                runCatching {
                    // runCatching turns a construction failure into null, so malformed action data
                    // yields false, just as null items and non-transfer notifications do.
                    MoneyTransfer(notification.action()?.json()).id == transferId
                }.getOrNull()
            } ?: false
    }
}
