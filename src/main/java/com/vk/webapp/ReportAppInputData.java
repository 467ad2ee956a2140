/*
 * Builds the URL of the reports page of the apps web front end with the current access token and
 * the reported item's type, owner, id and referrer as query parameters; owner_id and item_id are
 * written as plain decimal integers.
 */
package com.vk.webapp;

import android.net.Uri;

import com.vk.bridges.AuthBridge;

public class ReportAppInputData {
    public static String buildReportUrl(String reportType, int ownerId, int itemId, String ref) {
        return ReportAppInputData.createReportUriBuilder().appendQueryParameter("report_type", reportType).appendQueryParameter("owner_id", Integer.toString(ownerId)).appendQueryParameter("item_id", Integer.toString(itemId)).appendQueryParameter("ref", ref).build().toString();
    }

    public static Uri.Builder createReportUriBuilder() {
        return Uri.parse(VkUiFragment.getAppsBaseUrl()).buildUpon().appendQueryParameter("page", "reports").appendQueryParameter("access_token", AuthBridge.getInstance().getAccessToken());
    }
}
