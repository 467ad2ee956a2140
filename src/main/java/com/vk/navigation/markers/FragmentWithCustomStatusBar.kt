package com.vk.navigation.markers

/** A screen that colours the status bar itself, while isStatusBarEnabled. */
interface FragmentWithCustomStatusBar {
    val isStatusBarEnabled: Boolean
    var statusBarColor: Int
}
