package com.vk.bridges

/** The full-screen photo viewer's hooks. */
interface ImageViewer {
    /** Feeds an open viewer: shown, more wanted at the end, closed, and the album's size. */
    interface Provider {
        fun onShow()
        fun loadMorePhotos()
        fun onDismiss()
        fun getTotalCount(): Int?
        /** Which actions menu the viewer offers. */
        fun getState(): State = State.FULL_MENU
    }

    /** The viewer's menu: the full photo menu, the documents menu, or none. */
    enum class State {
        FULL_MENU, DOCUMENTS, NO_MENU;

        fun isFullMenu() = this == FULL_MENU
    }

    /** Configures an opened viewer. */
    interface ImageViewerProvider {
        fun settings(): ImageViewerSettings
    }

    interface ItemsListener<T> {
        fun addItems(items: List<T>)
    }
}

/** What a viewer is opened with: its mode and whether it shows the owner controls. */
class ImageViewerSettings(private val mode: Int, private val controls: Boolean) {
    fun mode() = mode
    fun hasControls() = controls
}
