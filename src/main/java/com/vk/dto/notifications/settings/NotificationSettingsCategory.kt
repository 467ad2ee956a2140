/*
 * Wraps one settings category's JSON object and reads each property from it on every call. The
 * setters write into that same object, and Option, an inner class, checks selection against the
 * outer JSON, so setCurrentOption shows at once in every Option. copy and the Parcelable pair go
 * through the JSON text and give independent objects.
 */
package com.vk.dto.notifications.settings

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.notifications.NotificationItem
import org.json.JSONObject

/**
 * One category of notification settings as the server sends it: options (one is current), the
 * push value under its push key, a preview, a subtitle config and a badge.
 */
class NotificationSettingsCategory(private val json: JSONObject) : Parcelable {
    val id: String get() = json.optString("id")
    val title: String get() = json.optString("title")
    /**
     * optString gives an empty string for a missing key, so ifEmpty maps both a missing and an
     * empty type to null.
     */
    val type: String? get() = json.optString("type").ifEmpty { null }
    val imageUrl: String? get() = json.optString("image_url").ifEmpty { null }
    val hasImage: Boolean get() = imageUrl != null
    val description: String? get() = json.optString("description").ifEmpty { null }
    val config: Config? get() = json.optJSONObject("config")?.let { Config(it.optString("subtitle"), it.optInt("count")) }
    val isBadgeAvailable: Boolean get() = json.optBoolean("badge_available")
    val isBadgeVisible: Boolean get() = json.optBoolean("badge_visible")

    fun hasPreview(): Boolean = json.has("preview")
    fun hasDescription(): Boolean = description != null
    /**
     * False both when options is missing and when it is an empty array.
     */
    fun hasOptions(): Boolean = !options().isNullOrEmpty()
    fun hasPushSwitch(): Boolean = pushSettingKey() != null
    fun hasNotificationChannel(): Boolean = json.optBoolean("has_channel")
    fun notificationPreview(): Preview? = json.optJSONObject("preview")?.let { Preview(NotificationItem(it)) }

    /**
     * Parsed anew on each call; getJSONObject throws if an element is not an object.
     */
    fun options(): List<Option>? = json.optJSONArray("options")?.let { a -> (0 until a.length()).map { Option(a.getJSONObject(it)) } }
    /**
     * Null when no option's id equals current_option.
     */
    fun currentOption(): Option? = options()?.firstOrNull { it.isSelected() }
    fun setCurrentOption(option: Option) {
        json.put("current_option", option.id)
    }

    fun pushSettingKey(): String? = json.optString("push_key").ifEmpty { null }
    fun setPushValue(value: String) {
        json.put("push_value", value)
    }

    fun setSubtitle(subtitle: String) {
        // Reuses the present config so its count is kept, or starts a new object when there is
        // none.
        json.put("config", (json.optJSONObject("config") ?: JSONObject()).put("subtitle", subtitle))
    }

    fun isPushOff(): Boolean = json.optString("push_value") == "off"

    fun copy(): NotificationSettingsCategory = NotificationSettingsCategory(JSONObject(json.toString()))

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json.toString())
    override fun describeContents(): Int = 0

    class Config(val subtitle: String, val count: Int)

    class Preview(private val item: NotificationItem) {
        fun notification(): NotificationItem = item
    }

    inner class Option(private val o: JSONObject) {
        val id: String get() = o.optString("id")
        fun title(): String = o.optString("title")
        fun hint(): String? = o.optString("hint").ifEmpty { null }
        fun isSelected(): Boolean = id == json.optString("current_option")
        /**
         * Null when the key is absent, so callers can tell unset from false.
         */
        fun isPushDisabled(): Boolean? = if (o.has("push_disabled")) o.optBoolean("push_disabled") else null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationSettingsCategory> {
            // Reverses writeToParcel by parsing the JSON text back; the !! throws if the string
            // read is null.
            override fun createFromParcel(source: Parcel) = NotificationSettingsCategory(JSONObject(source.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<NotificationSettingsCategory>(size)
        }
    }
}
