/*
 * Callback with one method that receives the new visibility as a boolean.
 */
package com.vk.pullfromtopofrecycler;

public interface OnPullEntryVisibilityChangedListener {

    void onVisibilityChanged(boolean visible);
}
