package com.vk.core.utils

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import com.vk.core.util.AppContextHolder

/** Voice search through the system's speech recognizer activity. */
object VoiceUtils {
    private const val REQUEST_CODE = 0x7e1

    private fun intent() = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)

    @JvmStatic
    fun isAvailable(): Boolean = AppContextHolder.context.packageManager.queryIntentActivities(intent(), 0).isNotEmpty()

    @JvmStatic
    fun startVoiceSearch(activity: Activity) {
        activity.startActivityForResult(intent(), REQUEST_CODE)
    }

    /** The recognized text of a voice search result, or null for any other result. */
    @JvmStatic
    fun parseActivityResult(requestCode: Int, resultCode: Int, data: Intent?): String? {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) return null
        return data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
    }
}
