/*
 * Acts as the function called with a list of chosen files and resets the fragment's file chooser
 * state. Both the newer and older chooser callbacks, for images and for video, receive null. Then
 * the fragment's references to those callbacks and to its camera capture files are cleared.
 */
package com.vk.webapp

internal class FilesChosenCallback(private val client: VkUiFragment.VkWebChromeClient) : (List<String>) -> Unit {
    override fun invoke(files: List<String>) {
        onFilesChosen(files)
    }

    // Answers every pending file chooser callback with null and clears the camera files.
    fun onFilesChosen(files: List<String>) {
        val filePathCallback = client.fragment.filePathCallback
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null)
        }
        val oldFilePathCallback = client.fragment.oldFilePathCallback
        if (oldFilePathCallback != null) {
            oldFilePathCallback.onReceiveValue(null)
        }
        // Each callback is read into a local and answered before its field is cleared; clearing
        // first would drop it without any reply.
        client.fragment.oldFilePathCallback = null
        client.fragment.filePathCallback = null
        val videoFilePathCallback = client.fragment.videoFilePathCallback
        if (videoFilePathCallback != null) {
            videoFilePathCallback.onReceiveValue(null)
        }
        val oldVideoFilePathCallback = client.fragment.oldVideoFilePathCallback
        if (oldVideoFilePathCallback != null) {
            oldVideoFilePathCallback.onReceiveValue(null)
        }
        client.fragment.videoFilePathCallback = null
        client.fragment.oldVideoFilePathCallback = null
        // The camera capture file references are reset as well, so no state from this chooser
        // round stays on the fragment.
        client.fragment.cameraFile = null
        client.fragment.cameraVideoFile = null
    }
}
