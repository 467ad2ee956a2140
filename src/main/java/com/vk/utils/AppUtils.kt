/*
 * Sets up app-wide services at startup: the file logger and its log archive, stat event sending
 * and filtering, feature toggle sync, superapp settings, and a timed startup task runner. A short
 * space-separated history of app version codes is kept in default preferences under
 * "app_update_versions". A background task appends to that history, it is written into the log
 * file header, and its oldest entry decides whether finished log archives are uploaded or shared.
 * Feature toggle changes re-run the stat filter setup and, after the first toggle request, the
 * theme check.
 */
package com.vk.utils

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import base.core.common.files.FileUtils
import com.vk.api.account.AccountGetToggles
import com.vk.api.base.Document
import com.vk.api.stats.StatEventsAdd
import com.vk.bridges.AuthBridge
import com.vk.bridges.SharingBridge
import com.vk.common.AppStateTracker
import com.vk.core.concurrent.VkExecutors
import com.vk.core.network.Network
import com.vk.core.preference.Preference
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.util.AppContextHolder
import com.vk.core.util.DebugUtils
import com.vk.core.util.Screen
import com.vk.core.util.TimeLogger
import com.vk.core.util.ToastUtils
import com.vk.log.L
import com.vk.log.archive.Archive
import com.vk.log.archive.FileRemover
import com.vk.log.files.DefaultFileManager
import com.vk.log.settings.FileSettingsBuilder
import com.vk.log.settings.HeaderFileBuilder
import com.vk.log.settings.LoggerBuilder
import com.vk.metrics.eventtracking.VkTracker
import com.vk.permission.PermissionHelper
import com.vk.stat.Stat
import com.vk.stat.sender.EventSender
import com.vk.stat.utils.EventFilter
import com.vk.toggle.FeatureManager
import com.vk.toggle.Features
import com.vk.webapp.SuperappCore
import com.vk.webapp.SuperappSettings
import com.vk.webapp.helpers.WebClientsLogger
import com.dalsaza.lite.BuildInfo
import com.dalsaza.lite.attachments.PendingDocumentAttachment
import com.dalsaza.lite.upload.Upload
import com.dalsaza.lite.upload.tasks.DocumentUploadTask
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object AppUtils {

    /**
     * Read when initLogger runs, so a provider set afterwards has no effect on a logger that is
     * already initialized.
     */
    @Volatile
    private var forceLogEnabled: () -> Boolean = { false }

    /**
     * Guards the theme subscription in fetchFeatureToggles so it is registered at most once per
     * process.
     */
    private val themeSubscribed = AtomicBoolean(false)

    /**
     * Empty until initLogger has fully initialized the logger.
     */
    @Volatile
    var archivePath: String = ""
        private set

    /**
     * Checks the first stored version that parses as an int, which is the oldest kept entry. For
     * example, "4700 4800" gives 4700, so the result is false; an empty or unparsable history also
     * gives false.
     */
    private val hasVersionAbove4755 = {
        parseVersions().firstNotNullOfOrNull { it.toIntOrNull() }?.let {
            it > 4755
        } ?: false
    }

    @JvmStatic
    fun setForceLogEnabledProvider(provider: () -> Boolean) {
        forceLogEnabled = provider
    }

    @JvmStatic
    fun initLogger(logLevel: Int = 0, logTags: List<String>, service: Boolean) {

        disableFileLogging()

        if (!L.isInitialized() && logLevel < logTags.size) {
            VkExecutors.getBackgroundExecutor().execute(SaveVersionTask)

            val logTag = logTags[logLevel]

            val isDebugBuild = BuildInfo.isDebugBuild()
            val isRelease = !isDebugBuild
            // isTester() drives the extra behaviour below: forced logging, error toasts, sharing
            // archives instead of uploading them, and the web client logger.
            val isLoggedIn = AuthBridge.getSession().isTester()
            val forceLog = isLoggedIn || forceLogEnabled()
            val useInternalStorage = FeatureManager.isToggleEnabled(Features.Type.FEATURE_INTERNAL_STORAGE_LOGS)
            val dirPrefix = if (useInternalStorage) FileUtils.getInternalLogsDir() else FileUtils.getVKDir()
            // With internal storage the logs dir is used as is; otherwise logs go into a "logs"
            // subfolder of the VK dir.
            val logDir = dirPrefix.absolutePath + if (useInternalStorage) "" else File.separator + "logs"

            val fileManager = DefaultFileManager()

            val headerBuilder = HeaderFileBuilder()
            headerBuilder.add("UID_USER:", AuthBridge.getUserId())
            headerBuilder.add("USER_AGENT:", Network.userAgent.userAgent())
            headerBuilder.add("VERSION_CODENAME:", Build.VERSION.CODENAME)
            headerBuilder.add("SDK CODE:", Build.VERSION.SDK_INT)
            headerBuilder.add("MANUFACTURER:", Build.MANUFACTURER)
            headerBuilder.add("MODEL:", Build.MODEL)
            headerBuilder.add("BOARD:", Build.BOARD)
            headerBuilder.add("BRAND:", Build.BRAND)
            headerBuilder.add("DEVICE:", Build.DEVICE)
            headerBuilder.add("HARDWARE:", Build.HARDWARE)
            headerBuilder.add("DISPLAY:", Build.DISPLAY)
            headerBuilder.add("VERSIONS:", Preference.getDefault().getString("app_update_versions", "") ?: "")

            val fileSettingsBuilder = FileSettingsBuilder()
            fileSettingsBuilder.setTag(logTag)
            fileSettingsBuilder.setHeaderBuilder(headerBuilder)
            fileSettingsBuilder.setFileManager(fileManager)
            fileSettingsBuilder.setDirPath(logDir)

            // The lambda is not read here; it hands the logger the current value of the debug log
            // config toggle, or null when that toggle is absent.
            val loggerBuilder = LoggerBuilder {
                FeatureManager.getToggleByType(Features.Type.FEATURE_DEBUG_LOG_CONFIG)?.value
            }

            loggerBuilder.setTag(logTag)
            loggerBuilder.setPreferences(Preference.getDefault())
            loggerBuilder.setRelease(isRelease)

            val archive = Archive(
                path = logDir,
                fileNames = logTags,
                fileManager = fileManager,
                callback = ArchiveUploadCallback(
                    fileRemover = FileRemover(logDir, logTags, fileManager),
                    isDebug = isLoggedIn
                )
            )

            L.init(loggerBuilder, fileSettingsBuilder, LogArchiveCallback(isLoggedIn, service, archive))

            // Release builds use a fixed set of levels. Debug builds use level 2 when forced
            // logging is on and level 1 when it is off.
            if (isRelease) {
                L.setLogLevels(intArrayOf(16, 2, 8))
            } else {
                if (forceLog) {
                    L.setLogLevels(intArrayOf(2))
                } else {
                    L.setLogLevels(intArrayOf(1))
                }
            }

            archivePath = archive.getArchivePath()
            val webViewDebugEnabled = Preference.getDefault().getBoolean("__dbg_webview", false)
            // The web client logger is on for testers, or for release builds with the
            // "__dbg_webview" debug preference set.
            WebClientsLogger.instance.setEnabled(isLoggedIn || (isRelease && webViewDebugEnabled))
        }
    }

    @JvmStatic
    fun initStat(application: Application) {
        val sender = object : EventSender {
            override fun send(authToken: String): Boolean {
                return StatEventsAdd(authToken).executeSync() == true
            }
        }
        val builder = Stat.Builder(BuildInfo.getAppId(), sender)

        if (Preference.getDefault().getBoolean("__dbg_force_send", false)) {
            builder.enableForceSend()
        }

        // Rebuilds the event filter on each toggle update, since the filter depends on two
        // toggles.
        FeatureManager.subscribe({
            configureStatFilter()
        })

        Stat.init(application, builder)
    }

    @JvmStatic
    fun initDebugTools(application: Application) {
        DebugUtils.init(application)
    }

    @JvmStatic
    fun fetchFeatureToggles(onSynced: (() -> Unit)? = null) {
        VkExecutors.getToggleExecutor().submit(ToggleSyncTask)

        if (FeatureManager.isSyncEmpty && AuthBridge.isAuthorized()) {
            val currentToggles = FeatureManager.supportedToggles
            // Marking InProgress before the request makes concurrent calls skip the request until
            // it succeeds or the error handler resets the state.
            FeatureManager.updateSyncState(FeatureManager.Sync.InProgress)
            val request = AccountGetToggles(currentToggles.toggles, currentToggles.version)
            request.prepare()
            request.toObservable().subscribe({
                // onSynced runs only after a successful sync, never on error.
                FeatureManager.sync(it.version, it.toggles, it.localToggles)
                onSynced?.invoke()
            }, ToggleErrorHandler)

            // The subscription is added only with the first request that is started.
            if (themeSubscribed.compareAndSet(false, true)) {
                FeatureManager.subscribe({
                    applyTheme()
                })
            }
        }
    }

    /**
     * Updates the theme only when the helper reports that an update is needed.
     */
    private fun applyTheme() {
        if (MilkshakeHelper.needsThemeUpdate()) {
            MilkshakeHelper.updateTheme()
        }
    }

    private object ToggleSyncTask : Runnable {
        override fun run() {
            // A user id of 0 becomes a null path.
            FeatureManager.setStoragePath(AuthBridge.getUserId().takeIf { it != 0 }?.toString())
        }
    }

    private object ToggleErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            onToggleError(throwable)
        }

        /**
         * Resetting to Empty lets the next fetchFeatureToggles call retry the request.
         */
        fun onToggleError(e: Throwable) {
            L.error("can't get toggles result $e")
            FeatureManager.updateSyncState(FeatureManager.Sync.Empty)
        }
    }

    private class ArchiveUploadCallback(
        private val fileRemover: FileRemover,
        private val isDebug: Boolean
    ) : Archive.Listener {

        /**
         * Acts only on a complete archive with an authorized user. The log files are removed
         * first, then the archive is uploaded or shared only when the stored version check passes.
         */
        override fun onArchived(file: String, complete: Boolean) {
            if (complete && AuthBridge.isAuthorized()) {
                fileRemover.removeFiles()
                if (hasVersionAbove4755()) {
                    // Regular users get a background document upload under their id. Testers get a
                    // share dialog, so they can send the zip by hand.
                    if (!isDebug) {
                        Upload.start(
                            DocumentUploadTask(
                                file,
                                AuthBridge.getUserId(),
                                false
                            )
                        )
                    } else {
                        // Prefers the visible activity and falls back to the application context;
                        // if both are null, nothing is shared.
                        var context: Context? = AppStateTracker.getCurrentActivity()
                        if (context == null) {
                            context = AppContextHolder.context
                        }

                        if (context != null) {
                            val document = Document()
                            document.localPath = file
                            document.extension = "zip"
                            SharingBridge.getInstance().share(context, PendingDocumentAttachment(document))
                        }
                    }
                }
            }
        }
    }

    private object DisableFileLogTask : Runnable {
        override fun run() {
            Preference.getDefault().edit().putBoolean("__dbg_log_to_file", false).apply()
        }
    }

    private class LogArchiveCallback(
        private val showErrors: Boolean,
        private val uploadArchive: Boolean,
        private val archive: Archive
    ) : L.Callback {

        /**
         * An empty path means the log file could not be written. Only testers see the toast, and
         * no archive is made.
         */
        override fun onLogFileReady(path: String) {
            if (TextUtils.isEmpty(path)) {
                if (showErrors) {
                    ToastUtils.showToast("Ошибка записи! Проверьте свободное место и разрешения приложения!")
                }
                return
            }

            // Archiving runs on the log executor only when uploadArchive (the service flag passed
            // to initLogger) is set.
            if (uploadArchive) {
                VkExecutors.getLogExecutor().execute(Runnable {
                    archive.createArchive()
                })
            }
        }

        override fun hasStoragePermission(): Boolean {
            return PermissionHelper.hasPermissions(
                AppContextHolder.context,
                PermissionHelper.getStoragePermissions()
            )
        }
    }

    private object SuperappSettingsProvider : SuperappSettings.Options {
        override fun isLargeScreen(context: Context): Boolean = Screen.isTablet(context)
        override fun isMilkshakeEnabled(): Boolean = MilkshakeHelper.isEnabled()
    }

    private object SaveVersionTask : Runnable {
        override fun run() {
            appendCurrentVersion()
        }
    }

    @JvmStatic
    fun disableFileLogging() {
        VkExecutors.getBackgroundExecutor().execute(DisableFileLogTask)
    }

    fun initSuperapp() {
        val settings = SuperappSettings()
        val file = FileUtils.getExternalHiddenDir()
        settings.cacheDir = file
        settings.options = SuperappSettingsProvider
        SuperappCore.settings = settings
    }

    @JvmStatic
    fun configureStatFilter() {
        // The filter is enabled only when the product toggle exists, and its values become the
        // filtered list. The user id is passed only when the benchmark toggle exists; otherwise it
        // is 0.
        val vkId = AuthBridge.getUserId().toLong()
        val productToggle = FeatureManager.getToggleByType(Features.Type.FEATURE_APP_STATISTIC_PRODUCT)
        val benchmarkToggle = FeatureManager.getToggleByType(Features.Type.FEATURE_APP_STATISTIC_BENCHMARK)

        val filteredSet = mutableListOf<String>()
        productToggle?.getValues()?.let(filteredSet::addAll)

        val filter = EventFilter(filteredSet).apply {
            setEnabled(productToggle != null)
            setUserId(if (benchmarkToggle == null) 0L else vkId)
        }
        L.debug("apply event filter to stat, filtered=$filteredSet")
        Stat.setEventFilter(filter)
    }

    /**
     * Keeps at most three version codes, oldest first. For example, "100 101 102" with current 103
     * becomes "101 102 103", and "100" with current 101 becomes "100 101". If the last entry
     * already equals the current code, nothing is written.
     */
    private fun appendCurrentVersion() {
        val currentVersion = BuildInfo.getVersionCode().toString()
        val pref = Preference.getDefault()
        val savedVersions = pref.getString("app_update_versions", "")

        if (TextUtils.isEmpty(savedVersions)) {
            Preference.getDefault().edit().putString("app_update_versions", currentVersion).apply()
            return
        }

        val versions = savedVersions!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
        var changed = false

        val builder = StringBuilder()
        if (versions.isNotEmpty() && !TextUtils.equals(versions[versions.size - 1], currentVersion)) {
            if (versions.size == 3) {
                versions.removeAt(0)
            }
            versions.add(currentVersion)
            changed = true
        }

        versions.forEachIndexed { i, str ->
            builder.append(str)
            if (i < versions.size - 1) {
                builder.append(" ")
            }
        }

        val result = builder.toString()

        if (changed) {
            Preference.getDefault().edit().putString("app_update_versions", result).apply()
        }
    }

    private fun parseVersions(): ArrayList<String> {
        val str = Preference.getDefault().getString("app_update_versions", "")

        if (TextUtils.isEmpty(str)) {
            return ArrayList()
        }

        // Empty trailing parts from the split are dropped.
        return ArrayList(str!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toMutableList())
    }

    /**
     * Runs before-tasks, then main tasks, then after-tasks. Each phase finishes before the next
     * starts, and every task is timed under its name. Tasks must be added before runAll, which
     * reads the lists as they stand when it is called.
     */
    class TaskRunner(val logger: TimeLogger) {

        private val beforeTasks = ArrayList<NamedTask>()
        private val parallel = ArrayList<NamedTask>()
        private val afterTasks = ArrayList<NamedTask>()

        private fun timeTask(logger: TimeLogger, task: NamedTask) {
            logger.start(task.name)
            task.run()
            logger.end(task.name)
        }

        fun addMainTask(task: NamedTask) {
            parallel.add(task)
        }

        fun addAfterTask(task: NamedTask) {
            afterTasks.add(task)
        }

        fun addBeforeTask(task: NamedTask) {
            beforeTasks.add(task)
        }

        /**
         * In parallel mode the main tasks are spread over the computation scheduler, and
         * blockingSubscribe holds the calling thread until all of them finish. Each phase's
         * duration in milliseconds is logged at the end.
         */
        fun runAll(runInParallel: Boolean) {
            val anchor1 = SystemClock.elapsedRealtime()
            beforeTasks.forEach {
                timeTask(logger, it)
            }

            val anchor2 = SystemClock.elapsedRealtime()
            // Taken right after anchor2, so "main" is measured from almost the same instant that
            // "before" ends.
            val mainTasksAnchor1 = SystemClock.elapsedRealtime()
            if (!runInParallel) {
                parallel.forEach {
                    timeTask(logger, it)
                }
            } else {
                val total = parallel.size
                L.info(TimeLogger.TAG, "tasks=${parallel.size}")
                Flowable.range(0, total).parallel().runOn(VkExecutors.getComputationScheduler()).map(Function<Int, Unit> {
                    timeTask(logger, parallel[it])
                }).sequential().blockingSubscribe()
            }

            val mainTasksAnchor2 = SystemClock.elapsedRealtime()
            val anchor3 = SystemClock.elapsedRealtime()
            afterTasks.forEach {
                timeTask(logger, it)
            }

            val anchor4 = SystemClock.elapsedRealtime()
            L.info(TimeLogger.TAG, "before=${anchor2 - anchor1}, main=${mainTasksAnchor2 - mainTasksAnchor1}, after=${anchor4 - anchor3}")
            logger.log("complete!")
        }

        class NamedTask(
            val name: String,
            private val action: () -> Unit
        ) : Runnable {

            /**
             * A failing action is reported to the tracker and swallowed. This way one task cannot
             * stop the others or break the parallel stream in runAll.
             */
            override fun run() {
                try {
                    action.invoke()
                } catch (t: Throwable) {
                    VkTracker.logException(t)
                }
            }
        }
    }
}
