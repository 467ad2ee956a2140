package com.vk.webapp.fragments

import android.net.Uri
import com.vk.webapp.VkUiFragment

/** The community management web app. */
class CommunityManageFragment : VkUiFragment() {

    /** Opens the management of the group on one of its sections. */
    class Builder(groupId: Int, section: String, src: String) : VkUiFragment.AppInputDataBuilder(
        Uri.parse(VkUiFragment.getAppsBaseUrl()).buildUpon().appendPath("community_manage")
            .appendQueryParameter("group_id", groupId.toString()).appendQueryParameter("section", section)
            .appendQueryParameter("src", src).build().toString()
    )
}
