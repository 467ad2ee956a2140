/*
 * Wraps SharedPreferences reached through the app context. getDefault and getPrefs open a file.
 * The get, put, remove and clear helpers open the named file again on each call. Builder batches
 * boolean writes into one editor. The single-value writes use apply, which returns at once and
 * writes to disk in the background. Builder.commit writes synchronously and returns whether it
 * succeeded.
 */
package com.vk.core.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.vk.core.util.AppContextHolder

/** Named preference files of the app; a missing value reads as "" or 0. */
object Preference {
    @JvmStatic
    fun getDefault(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context)

    @JvmStatic
    fun getPrefs(name: String): SharedPreferences = AppContextHolder.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The elvis operator turns a platform-typed null into "", so callers always get a non-null
     * string.
     */
    @JvmStatic
    fun getString(name: String, key: String): String = getPrefs(name).getString(key, "") ?: ""

    @JvmStatic
    fun putString(name: String, key: String, value: String) = getPrefs(name).edit().putString(key, value).apply()

    @JvmStatic
    fun getLong(name: String, key: String): Long = getPrefs(name).getLong(key, 0L)

    @JvmStatic
    fun putLong(name: String, key: String, value: Long) = getPrefs(name).edit().putLong(key, value).apply()

    @JvmStatic
    fun remove(name: String, key: String) = getPrefs(name).edit().remove(key).apply()

    @JvmStatic
    fun clear(name: String) = getPrefs(name).edit().clear().apply()

    enum class Type { Boolean }

    /** Collects writes to one preference file; they take effect on commit(). */
    class Builder(name: String) {
        private val editor = getPrefs(name).edit()

        /**
         * value must be a Boolean for Type.Boolean, or the cast throws ClassCastException. apply
         * returns the builder for chaining.
         */
        fun put(type: Type, key: String, value: Any) = apply {
            when (type) {
                Type.Boolean -> editor.putBoolean(key, value as kotlin.Boolean)
            }
        }

        fun commit() = editor.commit()
    }
}
