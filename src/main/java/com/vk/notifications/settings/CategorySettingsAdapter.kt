/*
 * Shows the settings of one notification category as a short list of rows: a preview and
 * description, a group of radio options, a push on/off switch and, when notification channels are
 * on, an entry that opens the system channel settings. setCategory stores the category and
 * rebuilds optionTypes, and item count, view types, span sizes and milkshake types are all read
 * from that list. Every holder binds the same category object. The options and switch rows change
 * that object first, send a request, and roll back if it fails. An option change also refreshes
 * the switch row through a weak adapter reference.
 */
package com.vk.notifications.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.account.AccountSetPushSettings
import com.vk.api.notifications.NotificationsEnableSettings
import com.vk.common.view.disableable.DisableableFrameLayout
import com.vk.common.view.settings.SettingsInfoView
import com.vk.common.view.settings.SettingsSwitchView
import com.vk.core.extensions.wrapProgress
import com.vk.core.ui.MilkshakeProvider
import com.vk.core.util.AppContextHolder
import com.vk.core.util.DeviceIdProvider
import com.vk.core.util.OsUtil
import com.vk.core.util.Screen
import com.vk.core.util.ToastUtils
import com.vk.dto.notifications.NotificationItem
import com.vk.dto.notifications.settings.NotificationSettingsCategory
import com.vk.extensions.findView
import com.vk.extensions.setPaddings
import com.vk.extensions.setVisible
import com.vk.lists.Clearable
import com.vk.notifications.NotificationView
import com.vk.notifications.NotificationsContainer
import com.vk.pushes.NotificationChannelsController
import com.dalsaza.lite.R
import com.dalsaza.lite.ui.holder.RecyclerHolder
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Adapter for NotificationSettingsCategory objects.
 */
class CategorySettingsAdapter : RecyclerView.Adapter<RecyclerHolder<NotificationSettingsCategory>>(), Clearable,
    MilkshakeProvider {

    /**
     * The category that every row binds. It is null until setCategory runs and again after clear,
     * and then the list is empty.
     */
    private var category: NotificationSettingsCategory? = null

    /**
     * Row types in display order, where the index equals the adapter position. It has to be
     * rebuilt whenever the category changes, before any notify call.
     */
    private val optionTypes = ArrayList<Int>()

    /**
     * Adds the rows that should be shown for the current category.
     */
    private fun rebuildOptions() {
        // Rows are added in a fixed order. For example, a category with a preview, options and a
        // push switch, with channels disabled, gives [TYPE_NOTIFICATION, TYPE_OPTIONS,
        // TYPE_SYSTEM_NOTIFICATIONS_SWITCH].
        optionTypes.clear()
        category?.let { category ->
            if (category.hasPreview() || category.hasDescription()) {
                optionTypes.add(TYPE_NOTIFICATION)
            }
            if (category.hasOptions()) {
                optionTypes.add(TYPE_OPTIONS)
            }
            if (category.hasPushSwitch()) {
                optionTypes.add(TYPE_SYSTEM_NOTIFICATIONS_SWITCH)
            }
            // The global channel state is read only here, at rebuild time, so a later change shows
            // up only after the next setCategory.
            if (areChannelsEnabled() && category.hasNotificationChannel()) {
                optionTypes.add(TYPE_SYSTEM_NOTIFICATIONS_INFO)
            }
        }
    }

    /**
     * Blocked means the category has a push switch and the channel check for its id fails.
     * Categories without a switch never count as blocked.
     */
    private fun isChannelBlocked(category: NotificationSettingsCategory): Boolean {
        return category.hasPushSwitch()
                && !NotificationChannelsController.checkChannel(category.id)
    }

    private fun areChannelsEnabled(): Boolean {
        return NotificationChannelsController.areChannelsEnabled()
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list fall back to TYPE_NONE, and onCreateViewHolder turns that
        // into an empty view.
        return optionTypes.getOrElse(position) {
            TYPE_NONE
        }
    }

    fun getSpacing(position: Int): Int {
        return Screen.dp(4)
    }

    override fun getItemCount(): Int {
        return optionTypes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder<NotificationSettingsCategory> {
        return when (viewType) {
            TYPE_NOTIFICATION -> NotificationHolder(parent)
            // The options holder gets the adapter so that it can refresh the switch row after a
            // selection.
            TYPE_OPTIONS -> OptionsHolder(this, parent)
            TYPE_SYSTEM_NOTIFICATIONS_SWITCH -> SwitchHolder(parent)
            TYPE_SYSTEM_NOTIFICATIONS_INFO -> InfoHolder(parent)
            else -> EmptyHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder<NotificationSettingsCategory>, position: Int) {
        // Every holder receives the whole category and shows its own part of it. The position only
        // decides which holder type is used.
        holder.bind(category)
    }

    /**
     * Gives the span width for each row type. The options row is 6 when a preview exists and 4
     * otherwise. The switch row is 6 with channels enabled and 2 without. The preview row is 4,
     * the info row 2 and unknown rows 1.
     */
    fun getSpanSize(position: Int): Int {
        return when (getItemViewType(position)) {
            TYPE_NOTIFICATION -> 4

            TYPE_OPTIONS -> {
                if (category?.hasPreview() == true) {
                    6
                } else {
                    4
                }
            }

            TYPE_SYSTEM_NOTIFICATIONS_SWITCH -> {
                if (areChannelsEnabled()) {
                    6
                } else {
                    2
                }
            }

            TYPE_SYSTEM_NOTIFICATIONS_INFO -> 2

            else -> 1
        }
    }

    /**
     * Returns 1 for the options and switch rows, 0 for all other rows.
     */
    override fun milkshakeTypeAt(position: Int): Int {
        return when (getItemViewType(position)) {
            TYPE_OPTIONS, TYPE_SYSTEM_NOTIFICATIONS_SWITCH -> 1
            else -> 0
        }
    }

    override fun clear() {
        category = null
        optionTypes.clear()
        notifyDataSetChanged()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    fun setCategory(category: NotificationSettingsCategory) {
        this.category = category
        // The row list has to be rebuilt before notifyDataSetChanged so that the count and types
        // match the new category.
        rebuildOptions()
        notifyDataSetChanged()
    }

    fun isCurrentBlocked(): Boolean {
        // With no category set, nothing counts as blocked.
        return category?.let { isChannelBlocked(it) } ?: false
    }

    /**
     * Tells the adapter to refresh the switch item (so that the state is updated properly).
     */
    fun refreshSwitchRow() {
        // Scans for the first switch row and notifies only that position. It does nothing when the
        // category has no switch row.
        val count = itemCount
        for (i in 0 until count) {
            val type = getItemViewType(i)
            if (type == TYPE_SYSTEM_NOTIFICATIONS_SWITCH) {
                notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * A bare View used for TYPE_NONE; binding it does nothing.
     */
    private class EmptyHolder(parent: ViewGroup) : RecyclerHolder<NotificationSettingsCategory>(View(parent.context)) {
        override fun onBind(category: NotificationSettingsCategory?) {

        }
    }

    private class NotificationHolder(parent: ViewGroup) : RecyclerHolder<NotificationSettingsCategory>(R.layout.notification_settings_category_settings_top, parent),
        NotificationsContainer {
        private val space: View = itemView.findViewById(R.id.space)
        private val header: View = itemView.findViewById(R.id.header)
        private val wrapper: DisableableFrameLayout = itemView.findViewById(R.id.notification_wrapper)
        /**
         * The preview takes this holder as its container. The empty onItemClick and onItemAction
         * callbacks below ignore any interaction with it.
         */
        private val notificationView = NotificationView(this, parent.context)
        private val description: TextView = itemView.findViewById(R.id.description)

        init {
            // disabling touches for the notification preview
            wrapper.setTouchEnabled(false)
            wrapper.addView(notificationView)
        }

        override fun onItemClick(item: NotificationItem) {}

        override fun onBind(category: NotificationSettingsCategory?) {
            // The space, header and wrapper are shown only when the category supplies a preview
            // notification. Without one, the view keeps its previous item but is hidden.
            val notification = category?.notificationPreview()?.notification()
            val hasNotification = notification != null
            if (notification != null) {
                notificationView.setItem(notification)
            }
            space.setVisible(hasNotification)
            header.setVisible(hasNotification)
            wrapper.setVisible(hasNotification)

            // With a description, the wrapper's bottom padding drops to 0 so the text sits right
            // under the preview. Without one, the wrapper keeps 8dp of bottom padding.
            val showDescription = category?.hasDescription() == true
            if (showDescription) {
                description.text = category?.description
                wrapper.setPaddings(bottom = 0)
            } else {
                wrapper.setPaddings(bottom = Screen.dp(8f))
            }

            description.setVisible(showDescription)
        }

        override fun onItemAction(action: JSONObject, item: NotificationItem) {}
    }

    private class OptionsHolder(adapter: CategorySettingsAdapter, parent: ViewGroup) : RecyclerHolder<NotificationSettingsCategory>(R.layout.notification_settings_options, parent) {
        /**
         * The holder does not keep the adapter reachable. Switch refreshes are skipped once the
         * adapter is gone.
         */
        private val adapterRef = WeakReference(adapter)
        private val titleView: TextView = itemView.findView(R.id.description)
        /**
         * There is one frame per id in optionIds, so at most seven options appear. buttons[i] is
         * the radio button inside options[i].
         */
        private val options = ArrayList<FrameLayout>().apply {
            optionIds.forEach { optionId ->
                add(itemView.findViewById(optionId))
            }
        }
        private val buttons = options.map { it.findView<AppCompatRadioButton>(R.id.button) }.toTypedArray()

        init {
            // Maps the clicked frame's view id back to its index. Ids not found give -1 and are
            // ignored.
            val onOptionClick = View.OnClickListener { view ->
                val option = findOptionIndex(view.id)
                if (option >= 0) {
                    applySelection(option)
                }
            }
            options.forEach { option ->
                option.setOnClickListener(onOptionClick)
            }
        }

        override fun onBind(category: NotificationSettingsCategory?) {
            // With no category, the radio buttons are hidden and the hint text is cleared.
            if (category == null) {
                buttons.forEach { button ->
                    button.visibility = View.GONE
                }
                titleView.text = ""
            } else {
                // Frames past the category's option count are hidden. For example, with 3 options,
                // indices 0 to 2 show their title and checked state, and 3 to 6 are GONE.
                for (i in buttons.indices) {
                    val options = category.options()
                    if (options != null && i < options.size) {
                        options[i].let { option ->
                            val title = option.title()
                            val isSelected = option.isSelected()
                            val button = buttons[i]

                            this.options[i].visibility = View.VISIBLE
                            button.text = title
                            button.isChecked = isSelected
                        }
                    } else {
                        this.options[i].visibility = View.GONE
                    }
                }

                // The text under the group is the current option's hint.
                titleView.text = category.currentOption()?.hint()
            }
        }

        /**
         * Selects the option in the current category and sends the selection to the server.
         */
        private fun applySelection(optionIndex: Int) {
            val category = item
            val option = category?.options()?.getOrNull(optionIndex)
            val prevOption = category?.currentOption()
            // Nothing happens unless the category, the clicked option and a current option all
            // exist. prevOption is kept so the change can be rolled back.
            if (category != null && option != null && prevOption != null) {
                // Radio buttons are checked by hand, so only the clicked index stays checked.
                buttons.forEachIndexed { index, button ->
                    button.isChecked = (index == optionIndex)
                }
                titleView.text = option.hint()
                category.setCurrentOption(option)
                // An option with push disabled sets "off", and any other sets "on". The switch row
                // is then refreshed so its enabled and checked state match.
                category.setPushValue(if (option.isPushDisabled() == true) "off" else "on")
                adapterRef.get()?.refreshSwitchRow()

                val deviceId = DeviceIdProvider.getDeviceId(AppContextHolder.context)
                // Sends the device id, category id and option id. On success,
                // SettingsSavedConsumer posts an invalidate event carrying a copy of the category.
                NotificationsEnableSettings(deviceId, category.id, option.id).toUiObservable()
                    .wrapProgress(itemView.context)
                    .subscribe(SettingsSavedConsumer(category), Consumer<Throwable> {
                        // On failure, the previous option and its push value are restored, both
                        // rows are bound again, and an error toast is shown.
                        category.setCurrentOption(prevOption)
                        category.setPushValue(if (prevOption.isPushDisabled() == true) "off" else "on")
                        rebind()
                        adapterRef.get()?.refreshSwitchRow()
                        ToastUtils.show(R.string.error)
                    })
            }
        }

        private companion object {
            private val optionIds = arrayOf(
                R.id.option1,
                R.id.option2,
                R.id.option3,
                R.id.option4,
                R.id.option5,
                R.id.option6,
                R.id.option7
            )

            /**
             * Linear search over the seven ids; it returns -1 when the id is not among them.
             */
            private fun findOptionIndex(optionId: Int): Int {
                for (i in optionIds.indices) {
                    if (optionId == optionIds[i]) {
                        return i
                    }
                }
                return -1
            }
        }

    }

    private class SwitchHolder(parent: ViewGroup) : RecyclerHolder<NotificationSettingsCategory>(SettingsSwitchView(parent.context)) {
        private val switchView = itemView as SettingsSwitchView

        init {
            // If the bound category has a push setting key, the value is set locally first and
            // then sent. The consumers post an invalidate event on success, or revert the value
            // and the switch on error.
            switchView.setOnCheckedChangesListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    val category = item ?: return
                    category.pushSettingKey() ?: return

                    category.setPushValue(if (isChecked) "on" else "off")

                    AccountSetPushSettings(category.pushSettingKey(), if (isChecked) "on" else "off").toUiObservable()
                        .wrapProgress(itemView.context)
                        .subscribe(SwitchSavedConsumer(category), SwitchErrorConsumer(category, isChecked, buttonView))
                }
            })
            switchView.setTitleResId(R.string.system_notifications)
        }

        override fun onBind(category: NotificationSettingsCategory?) {
            if (category != null) {
                // When the current option disables push, the switch is forced off and disabled.
                // Otherwise it is enabled and checked unless the category's push value is off.
                val isDisabled = category.currentOption()?.isPushDisabled() == true
                if (isDisabled) {
                    switchView.isEnabled = false
                    switchView.setChecked(false)
                } else {
                    switchView.isEnabled = true
                    switchView.setChecked(!category.isPushOff())
                }
            }
        }
    }

    /**
     * A single clickable entry whose text is fixed at construction, so binding does nothing.
     */
    private class InfoHolder(parent: ViewGroup) : RecyclerHolder<NotificationSettingsCategory>(SettingsInfoView(parent.context)) {

        private val infoView: SettingsInfoView = itemView as SettingsInfoView

        init {
            infoView.setup(itemView.context.getString(R.string.system_notification_settings), null, null, View.OnClickListener {
                openChannelSettings()
            })
        }

        /**
         * Needs a bound category id, which is used as the channel id. Before Android O nothing
         * happens, and if no settings activity is found an error toast is shown.
         */
        private fun openChannelSettings() {
            val id = item?.id ?: return
            val context = itemView.context ?: return
            if (OsUtil.isAtLeastO()) {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, id)

                try {
                    context.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    ToastUtils.show(R.string.error)
                }
            }
        }

        override fun onBind(category: NotificationSettingsCategory?) { }
    }

    companion object {
        /**
         * TYPE_NONE is 4, outside the 0 to 3 range of the real row types, so the fallback never
         * collides with them.
         */
        private const val TYPE_NONE = 4

        private const val TYPE_NOTIFICATION = 0
        private const val TYPE_OPTIONS = 1
        private const val TYPE_SYSTEM_NOTIFICATIONS_SWITCH = 2
        private const val TYPE_SYSTEM_NOTIFICATIONS_INFO = 3
    }

}
