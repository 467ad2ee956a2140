/*
 * Checks that the copy-link menu action of the viewer callback for image attachments puts the URL
 * of the widest preview on the clipboard and shows the copied toast. The attachment carries two
 * images, 100 and 800 wide. The viewer model is a stub with a fixed size and empty texts. The
 * header view is created before the menu item is chosen, which is the order the test uses.
 */
package com.vk.ui.photoviewer

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dalsaza.lite.R
import com.vk.bridges.ImageViewer
import com.vk.bridges.ImageViewerSettings
import com.vk.im.engine.ImEngine
import com.vk.im.engine.models.Image
import com.vk.im.engine.models.ImageList
import com.vk.im.engine.models.attaches.AttachImage
import com.vk.photoviewer.PhotoViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VkMeCallbackTest {
    @Test
    fun copyLinkPutsTheLargestPreviewOnTheClipboard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Of the two images, 100 and 800 wide, the URL of the 800-wide one is expected on the
        // clipboard.
        val photo = AttachImage(7, 1, 1, 0, ImageList(listOf(Image("http://img/s", 100), Image("http://img/l", 800))))
        val provider = object : ImageViewer.ImageViewerProvider {
            override fun settings() = ImageViewerSettings(0, true)
        }
        val callback = VkMeCallback(null, activity, activity, ImEngine(), provider, listOf(photo))
        callback.createHeaderView(FrameLayout(activity))
        val model = object : PhotoViewer.ViewerModel {
            override fun getWidth() = 800
            override fun getHeight() = 600
            override fun getTitle() = ""
            override fun getSubtitleText() = ""
            override fun getTexts() = emptyList<String>()
            override fun shouldFillScreen() = false
        }
        // The reset clears toasts left by earlier tests, so showedToast below can only match a
        // toast shown by this menu action.
        ShadowToast.reset()
        // Only the item's id matters to the callback here.
        callback.onMenuItemSelected(model, 0, RoboMenuItem(R.id.pv_copy_url), View(activity))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("http://img/l", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.clipboard_copied)))
    }
}
