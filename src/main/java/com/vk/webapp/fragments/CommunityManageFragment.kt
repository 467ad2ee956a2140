package com.vk.webapp.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dalsaza.lite.R
import com.dalsaza.lite.ViewUtils
import com.vk.core.util.ToastUtils
import com.vk.webapp.CommunityManagePresenter
import com.vk.webapp.CoverUploadEventBus
import com.vk.webapp.VkUiFragment

/**
 * The community management web app. A picture or video picked in the page's file input becomes the community's
 * cover (CommunityManagePresenter): a progress dialog shows while it uploads, then the page loads again with it.
 */
class CommunityManageFragment : VkUiFragment(), CommunityManagePresenter.View2 {
    private val presenter = CommunityManagePresenter(this)
    private var progress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.setGroupId(requireArguments().getInt("group_id"))
        presenter.subscribeToEvents()
    }

    override fun onDestroy() {
        progress?.dismiss()
        progress = null
        presenter.dispose()
        super.onDestroy()
    }

    /** The page's file input gets no file: the picked one is uploaded as the cover. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.data
        if (requestCode != REQUEST_CHOOSE_FILE || resultCode != Activity.RESULT_OK || picked == null) {
            return super.onActivityResult(requestCode, resultCode, data)
        }
        presenter.uploadCover(picked, requireContext().contentResolver.getType(picked)?.startsWith("video/") == true)
        super.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
    }

    override fun onProgress(progress: Float) = ViewUtils.runOnUiThread {
        if (this.progress == null && context != null) {
            this.progress = ProgressDialog.show(context, null, getString(R.string.vkommon_please_wait), true)
        }
    }

    override fun onError() = finishUpload { ToastUtils.showToast(R.string.error) }

    override fun onCancel() = finishUpload {}

    override fun onComplete(event: CoverUploadEventBus.SuccessEvent) = finishUpload { webView?.reload() }

    private fun finishUpload(then: () -> Unit) = ViewUtils.runOnUiThread {
        progress?.dismiss()
        progress = null
        then()
    }

    /** Opens the management of the group on one of its sections. */
    class Builder(groupId: Int, section: String, src: String) : VkUiFragment.Builder(
        Uri.parse(VkUiFragment.getAppsBaseUrl()).buildUpon().appendPath("community_manage")
            .appendQueryParameter("group_id", groupId.toString()).appendQueryParameter("section", section)
            .appendQueryParameter("src", src).build().toString(), CommunityManageFragment::class.java
    ) {
        init {
            args.putInt("group_id", groupId)
        }
    }
}
