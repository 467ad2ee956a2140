/*
 * Opens the report page for one item, with the page address built from the item's type, owner, ID
 * and source.
 */
package com.vk.webapp.fragments

import com.vk.webapp.ReportAppInputData
import com.vk.webapp.VkUiFragment

/** The report page of a post, photo, poll...: the web apps' report address for the item. */
class ReportFragment : VkUiFragment() {

    class Builder : VkUiFragment.UrlNavigator("", ReportFragment::class.java) {
        private var type = ""
        private var itemId = 0
        private var ownerId = 0
        private var source = ""

        fun setType(type: String) = update { this.type = type }

        fun setItemId(id: Int) = update { itemId = id }

        fun setOwnerId(id: Int) = update { ownerId = id }

        fun setSource(source: String) = update { this.source = source }

        /**
         * Each setter rebuilds the url from all four fields, so setters may come in any order;
         * fields not yet set go in as "" or 0.
         */
        private fun update(change: () -> Unit): Builder {
            change()
            args.putString("url", ReportAppInputData.buildReportUrl(type, ownerId, itemId, source))
            return this
        }
    }
}
