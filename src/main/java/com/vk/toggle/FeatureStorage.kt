/*
 * Persists feature toggles in two preference files named from the prefix, one for ordinary values
 * and one for user overrides, while the hash, version and storage key live only in the ordinary
 * file. Every toggle value passes through FeatureCipher, which XORs it and stores the result as
 * Base64. The cipher key is the toggle name joined with the stored key, so a value reads back
 * correctly only while both match what was used when it was written.
 */
package com.vk.toggle

import android.text.TextUtils
import android.util.Base64
import com.vk.core.preference.Preference
import java.io.ByteArrayOutputStream
import kotlin.experimental.xor

internal class FeatureStorage(prefix: String) {

    companion object {
        private const val KEY_HASH = "___feature_toggles_hash___"
        private const val KEY_STORAGE_KEY = "___feature_toggles_k___"
        private const val KEY_VERSION = "___feature_toggles_version___"
        private const val PREF_FEATURES = "toggles_v3"
        private const val PREF_FEATURES_USER_OVERRIDES = "toggles_user_v3"
    }

    private val togglesPrefs = prefix + PREF_FEATURES
    private val userTogglesPrefs = prefix + PREF_FEATURES_USER_OVERRIDES

    private val keyStorage = object : FeatureCipher.KeyProvider {

        private var cachedKey: String = ""

        override fun getKey(): String {
            // Loaded lazily from the preferences on first use
            if (cachedKey.isEmpty()) {
                cachedKey = Preference.getString(togglesPrefs, KEY_STORAGE_KEY)
            }

            return cachedKey
        }

        // Updates the cache and the preference together, so later encryptions and decryptions in
        // this instance use the new key at once.
        fun setKey(pKey: String) {
            cachedKey = pKey
            Preference.putString(togglesPrefs, KEY_STORAGE_KEY, cachedKey)
        }
    }

    private val cipher = FeatureCipher(
        keyStorage
    )

    private fun getPrefsName(pIsUser: Boolean) = if (pIsUser) userTogglesPrefs else togglesPrefs

    fun getHash() = Preference.getLong(togglesPrefs, KEY_HASH)

    /**
     * Values written before this call were XORed with the old key and will not decrypt to their
     * original text afterwards.
     */
    fun setStorageKey(pKey: Int) = keyStorage.setKey(pKey.toString())

    fun setHash(pHash: Long) {
        Preference.putLong(togglesPrefs, KEY_HASH, pHash)
    }

    /**
     * Drops the toggle from both files, whereas removeToggleFrom touches only the file chosen by
     * pIsUser.
     */
    fun removeToggle(pToggleName: String) {
        Preference.remove(togglesPrefs, pToggleName)
        Preference.remove(userTogglesPrefs, pToggleName)
    }

    fun putToggle(pToggleName: String, pToggleValue: String, pIsUser: Boolean) {
        val encryptedToggleValue = cipher.encryptString(pToggleValue, pToggleName)
        Preference.putString(getPrefsName(pIsUser), pToggleName, encryptedToggleValue)
    }

    /**
     * Walks every entry of the chosen file, skips the three metadata keys and any non-String
     * value, and hands each decrypted toggle to functions.
     */
    fun forEachToggle(pIsUser: Boolean = false, functions: (StorageEntry) -> Unit) {
        val prefs = Preference.getPrefs(getPrefsName(pIsUser))
        val fs = prefs.all
        for (prefPair in fs) {
            val key = prefPair.key
            if (!isUserKey(key)) {
                continue
            }

            val value = prefPair.value
            if (value is String) {
                val decryptedValue = cipher.decryptString(value, key)
                functions(
                    StorageEntry(key, decryptedValue)
                )
            }
        }
    }

    fun containsToggle(pToggleName: String,
                       pIsUser: Boolean = false) = Preference.getPrefs(getPrefsName(pIsUser)).contains(pToggleName)

    /**
     * Stored as a Long by setVersion but returned narrowed to Int.
     */
    fun getVersion() = Preference.getLong(togglesPrefs, KEY_VERSION).toInt()

    fun getToggle(pToggleName: String,
                  pIsUser: Boolean = false): String {
        val value = Preference.getString(getPrefsName(pIsUser), pToggleName)
        return cipher.decryptString(value, pToggleName)
    }

    fun setVersion(pVersion: Long) {
        Preference.putLong(togglesPrefs, KEY_VERSION, pVersion)
    }

    fun clear() {
        Preference.clear(togglesPrefs)
        Preference.clear(userTogglesPrefs)
    }

    fun removeToggleFrom(pToggleName: String,
                         pIsUser: Boolean) {
        Preference.remove(getPrefsName(pIsUser), pToggleName)
    }

    /**
     * Returns true for any key except the version, hash and storage-key entries, which is how
     * forEachToggle tells toggles from metadata.
     */
    private fun isUserKey(pKey: String): Boolean {
        return !TextUtils.equals(KEY_VERSION, pKey) && !TextUtils.equals(KEY_HASH, pKey) && !TextUtils.equals(
            KEY_STORAGE_KEY,
            pKey
        )
    }

    private class FeatureCipher internal constructor(private val keyProvider: KeyProvider) {

        // XORs the data with the toggle name followed by the stored key, repeated as needed
        private fun xorBytes(pData: ByteArray, pToggleName: String): ByteArray {
            val encryptedData = ByteArrayOutputStream()
            // Example: toggle name "ab" and stored key "7" give key "ab7", so data byte 3 wraps
            // around and is XORed with 'a' again; each char contributes only its low 8 bits after
            // toByte().
            val key = pToggleName + keyProvider.getKey()
            for (i in pData.indices) {
                val xor = pData[i] xor key[i % key.length].code.toByte()
                encryptedData.write(xor.toInt())
            }

            val res = encryptedData.toByteArray()
            encryptedData.close()
            return res
        }

        fun encryptString(pString: String, pToggleName: String): String {
            val bytes = pString.toByteArray()
            val xoredBytes = xorBytes(bytes, pToggleName)
            return Base64.encodeToString(xoredBytes, Base64.DEFAULT)
        }

        fun decryptString(pString: String, pToggleName: String): String {
            val bytes = Base64.decode(pString, Base64.DEFAULT)
            // XOR is its own inverse, so running xorBytes again on the decoded bytes with the same
            // toggle name and key restores the UTF-8 text.
            val xoredBytes = xorBytes(bytes, pToggleName)
            return String(xoredBytes)
        }

        interface KeyProvider {
            fun getKey(): String
        }
    }

    data class StorageEntry(val key: String, val value: String)
}
