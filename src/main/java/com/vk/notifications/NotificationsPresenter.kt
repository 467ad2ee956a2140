package com.vk.notifications

/** The notifications list; other screens tell it about changes through the app bus. */
class NotificationsPresenter {

    /** A transfer was declined: its notification is out of date. */
    data class TransferCancelled(val transferId: Int)

    class Events {
        companion object {
            fun transferCancelled(transferId: Int): Any = TransferCancelled(transferId)
        }
    }
}
