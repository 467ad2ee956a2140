/*
 * Keeps feature toggles in memory on top of a FeatureStorage and decides which value each toggle
 * reports. setStoragePath must run first, because storage is lateinit and any earlier use throws.
 * initialize then loads the stored base toggles and user overrides. sync merges server toggles
 * into storage when the version changes and notifies subscribers. Lookups go through findToggle,
 * which prefers a user override only when it differs from the base value. Public entry points lock
 * on this object.
 */
package com.vk.toggle

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.vk.log.L
import io.reactivex.disposables.Disposable
import java.util.Arrays
import org.json.JSONObject

object FeatureManager {

    /**
     * Cache of base values by name, filled by loadAllToggles, registerToggle and lazily by
     * findToggle.
     */
    private val loadedToggles: MutableMap<String, Toggle> = hashMapOf()
    /**
     * User overrides read from the user area of storage; PersistentToggle.persist keeps this map
     * in step with storage.
     */
    private val userToggles: MutableMap<String, Toggle> = hashMapOf()
    private lateinit var storage: FeatureStorage
    private val publishSubject = FeaturePublishSubject()

    /**
     * Volatile because updateSyncState writes it without the lock while isSyncEmpty reads it under
     * the lock.
     */
    @Volatile
    private var syncState = Sync.Empty

    /**
     * Last applied server version; sync compares against it, and the version getter overwrites it.
     */
    private var toggleVersion = 0
    /**
     * Arrays.hashCode over the supported feature names, so adding, removing or reordering a
     * feature changes the hash and makes the version getter discard the stored version.
     */
    private val featuresHash: Long
        get() {
            val array = Features.supportedFeatures().toTypedArray()
            return Arrays.hashCode(array).toLong()
        }

    /**
     * persist is virtual, so which storage area is written depends on the toggle's class; the
     * cache is updated only after the write.
     */
    private fun registerToggle(toggle: Toggle) {
        toggle.persist()
        loadedToggles[toggle.name] = toggle
    }

    /**
     * The order matters: defaults are written first, then any stored key not in defaults is
     * pruned, then server toggles are written, so server toggles outside the defaults survive.
     * Example: defaults {a,b}, server {b,c}, user override on a: a is skipped, b comes from the
     * server, and c is kept because the last loop runs after pruning.
     */
    private fun applyServerToggles(serverToggles: HashSet<Toggle>, defaults: HashMap<String, Toggle>) {
        // update local feature storage and actual feature state with server values
        val serverKeys = hashSetOf<String>()

        for (serverToggle in serverToggles) {
            serverKeys.add(serverToggle.name)
        }

        // add default features if missing on server
        defaults.forEach { (key: String, toggle: Toggle) ->
            if (!userToggles.containsKey(key) && !serverKeys.contains(key)) {
                registerToggle(toggle)
            }
        }

        // remove stored features that are missing from the defaults
        storage.forEachToggle { (key, _) ->
            if (!defaults.containsKey(key)) {
                deleteFromStorage(key)
                loadedToggles.remove(key)
            }
        }

        // add features from server
        for (toggle in serverToggles) {
            // Keys with a user override keep their old base value here.
            if (!userToggles.containsKey(toggle.name)) {
                registerToggle(toggle)
            }
        }
    }

    /**
     * Looks in the cache first, then lazily loads from storage. The user override wins only when
     * isChanged is true, which needs both toggles to exist and to differ. Example: user
     * enabled=true against base false returns the user toggle, but with no base toggle the result
     * is null even when an override exists.
     */
    private fun findToggle(name: String): Toggle? {
        val userToggle = userToggles[name]
        val toggle = loadedToggles[name] ?: if (storage.containsToggle(name)) {
            L.debug("toggle read from file $name")
            Toggle(name).reload().also { loadedToggles[name] = it }
        } else {
            null
        }

        return if (PersistentToggle.isChanged(userToggle, toggle)) {
            userToggle?.let {
                L.debug("toggle use user value ${it.name} ~ ${it.isEnabled}")
            }

            userToggle
        } else {
            toggle
        }
    }

    private fun deleteFromStorage(name: String) {
        storage.removeToggle(name)
    }

    private fun loadAllToggles() {
        loadedToggles.clear()
        storage.forEachToggle { (key, json) ->
            runCatching {
                loadedToggles[key] = Toggle.fromJsonString(key, json)
            }
        }
    }

    private fun loadUserToggles() {
        userToggles.clear()
        // The true flag reads the user area; entries whose value is not a String are ignored.
        storage.forEachToggle(true) { (key, value) ->
            (value as? String)?.let { json ->
                userToggles[key] = Toggle.fromJsonString(key, json)
            }
        }
    }

    /**
     * Reacts only to DefaultEvent, which sync posts after every call; the callbacks get no
     * payload, and the caller must dispose the result.
     */
    fun subscribe(
        onSuccess: () -> Unit,
        onError: (() -> Unit)? = null
    ): Disposable = publishSubject.featureEvents
            .ofType(FeaturePublishSubject.DefaultEvent::class.java)
            .subscribe({ onSuccess.invoke() }, { onError?.invoke() })

    data class SupportedToggles(
        val toggles: ArrayList<String>,
        val version: Int)

    open class Toggle(val name: String,
                      var enabled: Boolean = false,
                      var value: String? = null) {
        val isEnabled: Boolean
            get() = enabled

        // Returns values only while enabled, split on commas with trailing empty items dropped:
        // "a,b," gives [a, b], and a null value gives null.
        fun getValues(): List<String>? = if (enabled) {
            try {
                value?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.let { listOf(*it) }
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        // Keeps the current fields when the stored JSON is empty, and returns this so callers can
        // chain, as findToggle does.
        protected fun restore(userFeatures: Boolean): Toggle {
            val json = storage.getToggle(name, userFeatures)
            if (!TextUtils.isEmpty(json)) {
                val restored = fromJsonString(name, json)
                enabled = restored.enabled
                value = restored.value
                L.debug(
                        "toggle ~ $name : $enabled ~ [${value}]"
                )
            }

            return this
        }

        protected fun save(userFeatures: Boolean) {
            val json = toJson(this).toString()
            storage.putToggle(name, json, userFeatures)
            L.debug(
                    "toggle ~ $name : $enabled ~ [$value]"
            )
        }

        // Base area; PersistentToggle overrides this and reload to use the user area.
        open fun persist() {
            save(userFeatures = false)
        }

        open fun reload(): Toggle {
            return restore(userFeatures = false)
        }

        companion object ToggleConverter {
            fun fromJsonString(name: String, json: String): Toggle {
                return try {
                    fromJson(name, JSONObject(json))
                } catch (e: Throwable) {
                    L.error("can't convert toggle: $name, $json")
                    Toggle(name)
                }
            }

            /**
             * A missing "enabled" defaults to true, while unparsable JSON in fromJsonString yields
             * Toggle(name), which is disabled. So "{}" gives enabled with a null value, and "oops"
             * gives disabled.
             */
            fun fromJson(name: String, json: JSONObject): Toggle {
                return try {
                    Toggle(name,
                            json.optBoolean("enabled", true),
                            json.optString("value", null))
                } catch (e: Throwable) {
                    L.error("can't convert toggle: $name, $json")
                    Toggle(name)
                }
            }

            /**
             * Leaves "value" out when it is null, so fromJson reads it back as null.
             */
            fun toJson(toggle: Toggle): JSONObject {
                return JSONObject().apply {
                    put("enabled", toggle.isEnabled)

                    toggle.value?.let {
                        put("value", it)
                    }
                }
            }
        }
    }

    /**
     * Copies a toggle so that edits made through it are saved as user overrides.
     */
    class PersistentToggle(from: Toggle) :
            Toggle(from.name, from.isEnabled, from.value) {
        override fun reload(): Toggle {
            return restore(userFeatures = true)
        }

        // keeps the user value only while it differs from the stored one
        override fun persist() {
            // An override is stored only when a base value exists; with no base, nothing changes.
            val json = storage.getToggle(name)
            if (json.isEmpty()) {
                return
            }

            val original = Toggle.fromJsonString(name, json)
            if (isChanged(original, this)) {
                save(userFeatures = true)
                userToggles[name] = this
            } else {
                // Matching the base again drops the override, so the key falls back to the base
                // value.
                storage.removeToggleFrom(name, pIsUser = true)
                userToggles.remove(name)
            }
        }

        companion object PersistentToggleFactory {
            val sortedToggles: ArrayList<Toggle>
                get() = synchronized(FeatureManager) {
                    val result = arrayListOf<Toggle>()
                    for (name in Features.supportedFeatures()) {
                        findToggle(name)?.let { result.add(PersistentToggle(it)) }
                    }

                    result.sortWith(Comparator { first, second -> first.name.compareTo(second.name) })
                    result
                }

            /**
             * Reads storage directly rather than the caches; a missing base, a missing user entry
             * or any exception gives false.
             */
            fun hasChanged(name: String): Boolean {
                return try {
                    val originalJson = storage.getToggle(name)
                    if (originalJson.isEmpty()) {
                        return false
                    }

                    val userJson = storage.getToggle(name, true)
                    if (userJson.isEmpty()) {
                        return false
                    }

                    val original = Toggle.fromJsonString(name, originalJson)
                    val user = Toggle.fromJsonString(name, userJson)
                    isChanged(original, user)
                } catch (e: Exception) {
                    false
                }
            }

            /**
             * A null on either side counts as unchanged; TextUtils.equals treats two null values
             * as equal.
             */
            fun isChanged(first: Toggle?, second: Toggle?): Boolean {
                if (first == null || second == null) {
                    return false
                }

                return !(first.isEnabled == second.isEnabled && TextUtils.equals(first.value, second.value))
            }
        }
    }

    enum class Sync {
        Empty,
        InProgress,
        Done
    }

    @WorkerThread
    fun initialize(versionHash: Int) = synchronized(this) {
        if (versionHash == 0) return@synchronized

        val start = System.currentTimeMillis()
        storage.setStorageKey(versionHash)
        loadAllToggles()
        loadUserToggles()

        L.debug("toggles init time=${System.currentTimeMillis() - start} ms")
    }

    @WorkerThread
    fun sync(toggleVersion: Int,
             globalToggles: HashMap<String, JSONObject>,
             localToggles: HashMap<String, JSONObject>) = synchronized(this) {

        val start = System.currentTimeMillis()
        // Marked Done before the merge runs.
        syncState = Sync.Done
        // Storing the current features hash lets the version getter later trust the stored version
        // only while the supported set is unchanged.
        storage.setHash(featuresHash)
        if (FeatureManager.toggleVersion != toggleVersion) {
            FeatureManager.toggleVersion = toggleVersion
            storage.setVersion(toggleVersion.toLong())
            val serverToggles = hashSetOf<Toggle>()
            // Global toggles go first, then local toggles, into one set.
            Features.fillToggles(globalToggles, serverToggles)
            Features.fillToggles(localToggles, serverToggles)
            applyServerToggles(serverToggles, Features.defaultFeatures())
        } else {
            L.debug("toggle version is same!")
        }

        // Posted even when the version matched and nothing was applied.
        publishSubject.post(FeaturePublishSubject.DefaultEvent())
        L.debug("toggles sync time=${System.currentTimeMillis() - start} ms")
    }

    /**
     * Writes without the lock and relies on the volatile field.
     */
    fun updateSyncState(state: Sync) {
        syncState = state
    }

    val isSyncEmpty: Boolean
        get() = synchronized(this) {
            syncState == Sync.Empty
        }

    fun setStoragePath(path: String?) {
        synchronized(this) {
            // A null path becomes an empty string; the caches are not cleared here.
            storage = FeatureStorage(path ?: "")
        }
    }

    val supportedToggles: SupportedToggles
        get() {
            return synchronized(this) {
                SupportedToggles(Features.supportedFeatures(), version)
            }
        }

    val version: Int
        get() {
            synchronized(this) {
                // Has a side effect: a hash mismatch sets toggleVersion to 0, so the next sync
                // with any nonzero version applies its toggles; a match reloads the stored
                // version, and sync then skips an equal version.
                if (storage.getHash() == featuresHash) {
                    toggleVersion = storage.getVersion()
                } else {
                    toggleVersion = 0
                }
                return toggleVersion
            }
        }

    @JvmStatic
    fun getToggleByType(type: Features.Type): Toggle? {
        // The result may be a user override instead of the base toggle.
        return synchronized(this) { findToggle(type.key) }
    }

    @JvmStatic
    fun isToggleEnabled(type: Features.Type): Boolean {
        // A missing toggle counts as disabled.
        return synchronized(this) { findToggle(type.key)?.isEnabled == true }
    }

    @JvmStatic
    fun reset() = synchronized(this) {
        toggleVersion = 0
        syncState = Sync.Empty
        loadedToggles.clear()
        userToggles.clear()
        storage.setStorageKey(0)
        storage.clear()
    }
}
