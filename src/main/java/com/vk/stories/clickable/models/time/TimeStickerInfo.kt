package com.vk.stories.clickable.models.time

/** What a time sticker shows: the moment, its style and, when set, a text in place of the time; editable lets the user change it. */
class TimeStickerInfo(val editable: Boolean, val time: StoryTimeHolder, val style: String, val text: String?) {
    fun getDisplayText(): String = text ?: time.getTimeText()
}
