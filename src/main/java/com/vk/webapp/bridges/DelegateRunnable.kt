/*
 * Calls the delegate's onAction when run; a null delegate throws at run time.
 */
package com.vk.webapp.bridges

import com.vk.webapp.delegates.VkUiConnectFragmentDelegate

internal class DelegateRunnable internal constructor(
        private val delegate: VkUiConnectFragmentDelegate?) : Runnable {

    override fun run() {
        delegate!!.onAction()
    }
}
