package com.vk.core.util

import android.content.Context
import java.util.UUID

/** A random id made once per install; the server keeps per-device settings under it. */
object DeviceIdProvider {
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        return prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
    }
}
