package com.vk.stories.clickable.dialogs.base

/** Presenter of a full-screen sticker dialog: its lifecycle and the action button. */
interface StoryBaseDialogContract {
    fun onStart()

    fun onStop()

    fun onPause() {}

    fun onResume() {}

    fun onActionClick()

    interface View<P : StoryBaseDialogContract> {
        var presenter: P?

        fun dismissDialog()

        fun setButtonEnabled(enabled: Boolean)

        fun isButtonEnabled(): Boolean
    }
}
