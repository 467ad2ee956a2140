/*
 * Hosts the camera screen as a full-screen fragment and forwards lifecycle, permission, back-press
 * and activity-result events to a camera UI view built from parcelled CameraParams. A caller opens
 * it through CameraNavigator, which stores the params under "camera_params"; onCreate reads them
 * back, builds the view and registers the fragment as an activity resulter. In code-reader mode, a
 * scan with non-blank text finishes the screen with RESULT_OK and an intent whose extra
 * getScannedCode reads. onResume posts a presenter start to the main thread, and onDestroy cancels
 * pending posts before releasing the view.
 */
package com.vk.stories

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.zxing.client.result.ParsedResult
import com.vk.cameraui.BaseCameraUIView
import com.vk.cameraui.CameraUI
import com.vk.cameraui.base.BaseView
import com.vk.cameraui.builder.CameraBuilder
import com.vk.cameraui.builder.CameraParams
import com.vk.core.extensions.enterFullscreen
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.ActivityResulter
import com.vk.navigation.Navigator
import com.vk.navigation.ResulterProvider
import com.vk.navigation.fragments.FragmentWithCustomOrientation
import com.vk.navigation.fragments.FragmentWithCustomStatusBar
import com.vk.navigation.fragments.FragmentWithoutBottomMenuBar
import com.vk.navigation.fragments.FragmentWithoutStatusBar
import pub.devrel.easypermissions.EasyPermissions

class CameraFragment : FragmentImpl(), FragmentWithoutBottomMenuBar, FragmentWithoutStatusBar,
        FragmentWithCustomStatusBar, FragmentWithCustomOrientation, CameraUI.Callback,
        EasyPermissions.PermissionCallbacks, ActivityResulter {

    companion object {

        private const val CODE_READER_RESULT = "CODE_READER_RESULT"

        /**
         * Builds a navigator whose params come from CameraBuilder with newPicture enabled.
         */
        fun createNavigator(): CameraNavigator {
            val builder = CameraBuilder("", "")
            builder.newPicture(true)
            return CameraNavigator(builder.build())
        }

        /**
         * Reads the scan text that buildResultIntent stored; returns null when the intent has no
         * such extra.
         */
        fun getScannedCode(intent: Intent): String? {
            return intent.getStringExtra(CODE_READER_RESULT)
        }

        private fun buildResultIntent(result: String): Intent {
            return Intent().apply {
                putExtra(CODE_READER_RESULT, result)
            }
        }
    }

    class CameraNavigator(params: CameraParams) : Navigator(CameraFragment::class.java) {
        init {
            // onCreate reads this same key back, so the two must change together.
            args.putParcelable("camera_params", params)
        }
    }

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Created in onCreate and read by every lifecycle override, so none of them may run before
     * onCreate or the lateinit access throws.
     */
    private lateinit var cameraUIView: BaseCameraUIView

    private var params: CameraParams? = null

    private val backgroundColor: Int
        get() = Color.BLACK

    override fun getLockedOrientation() = cameraUIView.lockedOrientation

    override fun getStatusBarColor() = backgroundColor

    override fun onPermissionsGranted(i: Int, list: List<String>) = cameraUIView.onPermissionsGranted(i, list)

    override fun onPermissionsDenied(i: Int, list: List<String>) = cameraUIView.onPermissionsDenied(i, list)

    override fun onBackPressed(): Boolean = cameraUIView.onBackPressed()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
            cameraUIView.onActivityResult(requestCode, resultCode, data)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments and the parcelled params are required; a missing bundle or key makes the !!
        // throw.
        params = arguments!!
                .getParcelable("camera_params")
        val params = params!!

        val dispatcher: ((ParsedResult) -> Unit)?

        if (params.isCodeReader()) {
            // The lambda only runs on a scan, after cameraUIView has been assigned below; text
            // that is blank, such as whitespace only, is ignored.
            dispatcher = {
                val result = it.toString()
                if (!result.isBlank()) {
                    val intent = buildResultIntent(result)
                    (cameraUIView as CameraUI.View).finish(true, Activity.RESULT_OK, intent)
                }
            }
        } else {
            dispatcher = null
        }

        // Params that are not for code reading pass a null dispatcher, so scans produce no result
        // intent.
        cameraUIView = CameraUI.create(activity!!, params, false, false, this, dispatcher)
        (cameraUIView as BaseView<*>).apply {
            (presenter as CameraUI.Presenter?)?.updateRef(params!!.getRef())
        }
        (activity as? ResulterProvider)?.addActivityResulter(this)
    }

    override fun finishWithResult(resultCode: Int, data: Intent?) {
        // The data intent is passed only when present, so a null intent sets just the result code.
        if (data == null) {
            setResult(resultCode)
        } else {
            setResult(resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = cameraUIView

    override fun onDestroy() {
        (cameraUIView as BaseView<*>).let {
            (it.presenter as CameraUI.Presenter?)?.updateRef(params!!.getRef())
        }
        (activity as? ResulterProvider)?.removeActivityResulter(this)
        // Drops any start still queued by onResume so it cannot run against the view released on
        // the next line.
        mainHandler.removeCallbacksAndMessages(null)
        cameraUIView.release()
        super.onDestroy()
    }

    override fun onPause() {
        cameraUIView.onPause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        cameraUIView.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        cameraUIView.onResume()
        activity?.let {
            enterFullscreen(it)
        }
        // Posted rather than run inline, so the start happens after the current resume pass; the
        // state check keeps a repeated resume from starting a presenter that has already started.
        mainHandler.post {
            (cameraUIView as BaseView<*>).let {
                (it.presenter as CameraUI.Presenter?)?.takeIf { !it.getState().isStarted() }?.let {
                    it.start(params?.getRef(), params?.getRefSource())
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        cameraUIView.onStart()
        // The code reader runs only between onStart and onStop, and only for code-reader params.
        params?.takeIf { it.isCodeReader() }?.let {
            cameraUIView.startCodeReader()
        }
    }

    override fun onStop() {
        super.onStop()
        cameraUIView.onStop()
        params?.takeIf { it.isCodeReader() }?.let {
            cameraUIView.stopCodeReader()
        }
    }

    /**
     * Finishes the fragment when allowed; otherwise it falls back to the activity's back handling.
     */
    override fun close(cancelled: Boolean) {
        setCancelled(cancelled)
        if (canFinish()) {
            finish()
        } else {
            activity?.onBackPressed()
        }
    }
}
