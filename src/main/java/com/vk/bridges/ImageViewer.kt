package com.vk.bridges

/** The full-screen photo viewer's hooks. */
interface ImageViewer {
    /** Feeds an open viewer: shown, more wanted at the end, closed, and the album's size. */
    interface Provider {
        fun onShow()
        fun loadMorePhotos()
        fun onDismiss()
        fun getTotalCount(): Int?
    }

    interface ItemsListener<T> {
        fun addItems(items: List<T>)
    }
}
