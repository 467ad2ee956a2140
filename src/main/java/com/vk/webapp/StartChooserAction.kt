/*
 * When invoked, starts the given chooser intent from the fragment, so its result reaches the
 * fragment's onActivityResult under request code 11.
 */
package com.vk.webapp

import android.content.Intent

internal class StartChooserAction(
    private val client: VkUiFragment.VkWebChromeClient,
    private val chooserIntent: Intent
) : () -> Unit {
    override fun invoke() {
        client.fragment.startActivityForResult(chooserIntent, 11)
    }
}
