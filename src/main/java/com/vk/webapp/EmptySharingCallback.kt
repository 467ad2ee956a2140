/*
 * Share completion callback that does nothing when sharing finishes.
 */
package com.vk.webapp

class EmptySharingCallback internal constructor() : ShareCompletionCallback {
    override fun onShareCompleted() {}
}
