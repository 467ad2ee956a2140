/*
 * Adapts a Fragment to ActivityLauncher. from wraps the fragment, and each startActivityForResult
 * call goes straight to that fragment's own method.
 */
package com.vk.navigation

import android.content.Intent
import androidx.fragment.app.Fragment

/** Launchers over the app's screens. */
object ActivityLaunchers {
    @JvmStatic
    fun from(fragment: Fragment): FragmentLauncher = FragmentLauncher(fragment)

    class FragmentLauncher(private val fragment: Fragment) : ActivityLauncher {
        override fun startActivityForResult(intent: Intent, requestCode: Int) = fragment.startActivityForResult(intent, requestCode)
    }
}
