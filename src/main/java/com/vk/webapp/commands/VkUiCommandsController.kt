/*
 * Builds a registry of web-app command handlers keyed by the ordinal of the Commands enum, hands
 * each the shared fragment, disposables and bridge, and acts as their permission handler. The
 * permission cache is filled from the server once setAppId runs and grows as request calls
 * succeed, while isGranted reads only that local cache. Every network subscription goes into the
 * shared CompositeDisposable, and failures only print a stack trace.
 */
package com.vk.webapp.commands

import android.util.SparseArray

import com.vk.api.apps.AppsGetDevicePermissions
import com.vk.api.apps.AppsSetDevicePermissions
import com.vk.core.fragments.FragmentImpl
import com.vk.webapp.bridges.UiFragmentAndroidBridge
import com.vk.webapp.helpers.VkAppsAnalytics

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class VkUiCommandsController(
    private val fragment: FragmentImpl,
    private val disposables: CompositeDisposable,
    private val bridge: UiFragmentAndroidBridge
) : VkUiPermissionsHandler {
    enum class Commands {
        GEO,
        PHONE,
        EMAIL,
        ALLOW_MESSAGES_FROM_GROUP,
        JOIN_GROUP,
        OPEN_QR,
        FRIENDS_SEARCH,
        OPEN_CONTACTS,
        OPEN_CODE_READER,
        STORAGE_GET_KEYS,
        STORAGE_GET,
        STORAGE_SET,
        COMMUNITY_WIDGET_PREVIEW_BOX,
        COPY_TEXT,
        INSTALL_BUNDLE
    }

    /**
     * Keys are enum ordinals, so getCommand(Commands.OPEN_CODE_READER) looks up key 8 and returns
     * VkUiOpenQRCommand(false); reordering the enum changes every key.
     */
    private val commandsByOrdinal = SparseArray<VkUiBaseCommand>()
    private val grantedPermissions: ArrayList<String> = ArrayList()
    /**
     * Stays 0 until setAppId is called, and both permission calls send whatever value is current.
     */
    private var appId = 0

    init {
        commandsByOrdinal.put(Commands.GEO.ordinal, VkUiGetGeoCommand())
        commandsByOrdinal.put(Commands.PHONE.ordinal, VkUiGetPhoneNumberCommand())
        commandsByOrdinal.put(Commands.EMAIL.ordinal, VkUiGetEmailCommand())
        commandsByOrdinal.put(Commands.ALLOW_MESSAGES_FROM_GROUP.ordinal,
            VkUiAllowMessagesFromGroupCommand())
        commandsByOrdinal.put(Commands.JOIN_GROUP.ordinal, VkUiJoinGroupCommand())
        commandsByOrdinal.put(Commands.OPEN_QR.ordinal, VkUiOpenQRCommand(true))
        commandsByOrdinal.put(Commands.OPEN_CODE_READER.ordinal, VkUiOpenQRCommand(false))
        commandsByOrdinal.put(Commands.FRIENDS_SEARCH.ordinal, VkUiFriendsSearchCommand())
        commandsByOrdinal.put(Commands.OPEN_CONTACTS.ordinal, VkUiContactsCommand())
        commandsByOrdinal.put(Commands.STORAGE_GET_KEYS.ordinal, VkUiStorageGetKeysCommand())
        commandsByOrdinal.put(Commands.STORAGE_GET.ordinal, VkUiStorageGetCommand())
        commandsByOrdinal.put(Commands.STORAGE_SET.ordinal, VkUiStorageSetCommand())
        commandsByOrdinal.put(Commands.COMMUNITY_WIDGET_PREVIEW_BOX.ordinal,
            VkUiShowCommunityWidgetCommand())
        commandsByOrdinal.put(Commands.COPY_TEXT.ordinal, VkUiCopyTextCommand())
        commandsByOrdinal.put(Commands.INSTALL_BUNDLE.ordinal, VkUiAppInstallCommand())

        // Runs only after every put, so each command is initialised once with the same
        // dependencies; valueAt walks entries in ascending key order.
        for (i in 0 until commandsByOrdinal.size()) {
            commandsByOrdinal.valueAt(i).init(fragment, disposables, bridge, this)
        }
    }

    private fun loadDevicePermissions() {
        disposables.add(AppsGetDevicePermissions(appId).toObservable()
            .subscribe({ list ->
                grantedPermissions.clear()
                grantedPermissions.addAll(list)
            }, ErrorLogger)
        )
    }

    /**
     * Returns the live array, not a copy, so callers see and can change the registered commands.
     */
    fun getCommands(): SparseArray<VkUiBaseCommand> {
        return commandsByOrdinal
    }

    fun getCommand(commands: Commands): VkUiBaseCommand? {
        return commandsByOrdinal[commands.ordinal]
    }

    /**
     * Setting the id immediately starts a fresh permission load for that id.
     */
    fun setAppId(appId: Int) {
        this.appId = appId
        loadDevicePermissions()
    }

    override fun request(permissions: VkUiPermissionsHandler.Permissions) {
        disposables.add(AppsSetDevicePermissions(appId, permissions.key).toObservable()
            .subscribe(Consumer<Boolean> {
                grantedPermissions.add(permissions.key)
            }, ErrorLogger)
        )
    }

    /**
     * Shared error handler, so no failure reaches the caller or the subscription chain.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * A null value is passed on unchanged to every registered command.
     */
    fun setAnalytics(analytics: VkAppsAnalytics?) {
        for (i in 0 until commandsByOrdinal.size()) {
            commandsByOrdinal.valueAt(i).setAnalytics(analytics)
        }
    }

    /**
     * No network call is made here, so the result is false until the load or a request has
     * succeeded.
     */
    override fun isGranted(permissions: VkUiPermissionsHandler.Permissions): Boolean {
        return grantedPermissions.contains(permissions.key)
    }

    companion object
}
