package com.vk.core.vc

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.vk.core.util.AppContextHolder

/** Whether the soft keyboard is up (an editor is taking input). */
class KeyboardController private constructor() {
    fun isKeyboardVisible(): Boolean =
        (AppContextHolder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isAcceptingText

    companion object {
        @JvmStatic
        val instance = KeyboardController()
    }
}
