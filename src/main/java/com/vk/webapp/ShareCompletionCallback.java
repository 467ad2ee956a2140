/*
 * Called back by SharingController, which invokes it only when a QR share succeeds.
 */
package com.vk.webapp;

public interface ShareCompletionCallback {
    void onShareCompleted();
}
