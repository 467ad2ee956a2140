/*
 * Builds an https URL for the events path on the app domain, adds the default parameters and the
 * current language, adds an optional referrer, and loads it once the fragment is created.
 */
package com.vk.webapp

import android.net.Uri
import android.os.Bundle
import com.vk.core.util.LangUtils
import com.vk.core.util.UriExt
import com.vk.navigation.NavigatorKeys
import com.vk.webapp.consts.WebAppScreenNames

class EventsAppFragment : VkUiFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = Uri.Builder()
            .scheme("https")
            .encodedAuthority(VkUiFragment.appDomain())
            .appendPath("events")
        val url = UriExt.addDefaultParams(builder)
            .appendQueryParameter("lang", LangUtils.getLanguage())

        // The ref parameter is added only when the arguments bundle exists and carries a non-empty
        // REF string; otherwise the URL has no ref.
        arguments?.getString(NavigatorKeys.REF)?.let {
            if (it.isNotEmpty()) {
                url.appendQueryParameter("ref", it)
            }
        }

        loadUrl(url.build().toString())
    }

    class Builder(url: String) : VkUiFragment.Builder(url, EventsAppFragment::class.java)

    companion object {
        val eventsAppId: Int = WebAppScreenNames.AppIds.APP_ID_EVENTS_CATALOG.id
    }
}
