/*
 * Opens apps, HTML games and service apps by first resolving a view URL and then opening a
 * navigator for the app's kind. getViewUrlObservable gives an explicit URL, the app's webViewUrl
 * for mini apps, or a URL fetched from the server. createNavigator then picks the game builder or
 * the web-app builder. launchApp, openCatalog and openServiceApp subscribe to that chain and pass
 * errors to handlers that show a toast. openServiceApp fetches service app data first and then
 * calls launchApp with the URL it received.
 */
package com.vk.webapp.helpers

import android.content.Context
import android.net.Uri
import com.vk.api.apps.AppsGetEmbeddedUrl
import com.vk.api.apps.ExecuteGetServiceApp
import com.vk.common.links.LinkProcessor
import com.vk.core.extensions.wrapProgress
import com.vk.core.fragments.FragmentImpl
import com.vk.core.ui.tracking.UiTracker
import com.vk.core.util.findActivity
import com.vk.dto.common.data.ApiApplication
import com.vk.navigation.Navigator
import com.vk.navigation.ResulterProvider
import com.vk.webapp.VkUiConnectFragment
import com.vk.webapp.fragments.VkHtmlGameFragment
import com.vk.webapp.fragments.VkPayFragment
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

object AppsHelper {
    private fun createNavigator(
        application: ApiApplication,
        viewUrl: String,
        ref: String?,
        entryPoint: String?,
        launchParams: String?,
        groupId: Int?
    ): Navigator {
        // HTML games get only viewUrl and entryPoint; launchParams (the referrer) is used only for other apps,
        // where it is added to viewUrl as its "referrer" parameter.
        return if (application.isHtmlGame) {
            VkHtmlGameFragment.Builder(application, viewUrl, entryPoint)
        } else {
            // A viewUrl with no query and launchParams "feed" gives the same URL with
            // "?referrer=feed" appended. Null or empty launchParams keep viewUrl unchanged.
            VkUiConnectFragment.Builder(
                app = application,
                viewUrl = if (launchParams.isNullOrEmpty()) viewUrl
                    else Uri.parse(viewUrl).buildUpon().appendQueryParameter("referrer", launchParams).build().toString(),
                referrer = entryPoint,
                ref = ref,
                groupId = groupId
            )
        }
    }

    private fun getViewUrlObservable(
        context: Context,
        app: ApiApplication,
        viewUrl: String?,
        timeout: Long,
        onlyCached: Boolean
    ): Observable<String> {
        val loadFallbackUrl = app.webViewUrl

        // A non-empty explicit URL is emitted at once on the subscribing thread, with no request
        // and no observeOn.
        return if (!viewUrl.isNullOrEmpty()) {
            Observable.just(viewUrl)
        } else {
            // Mini apps with a known web view url skip the request
            val viewUrlObservable = if (!app.isMiniApp || loadFallbackUrl.isNullOrEmpty()) {
                AppsGetEmbeddedUrl(app.id, UiTracker.currentRef())
                    .toObservable()
                    .wrapProgress(context, timeout, onlyCached = onlyCached)
                    .map(EmbeddedUrlMapper)
            } else {
                Observable.just(loadFallbackUrl)
            }

            // Fetched or fallback URLs are delivered on the main thread, because subscribers open
            // screens.
            viewUrlObservable.observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun openApp(context: Context, application: ApiApplication) =
        launchApp(context = context, application = application)

    @JvmStatic
    fun launchApp(
        context: Context,
        application: ApiApplication,
        viewUrl: String? = null,
        from: String? = "menu",
        referrer: String? = "",
        ref: String? = null,
        groupId: Int? = null,
        resultCode: Int? = null
    ) = getViewUrlObservable(context, application, viewUrl, 300, true)
        .subscribe(Consumer {
            // Here from becomes the navigator's entryPoint and referrer becomes launchParams. With
            // the defaults "menu" and "", the URL is left unchanged.
            val navigator = createNavigator(application, it, ref, from, referrer, groupId)

            val activity = context.findActivity()

            // HTML games start from a plain intent. A result is requested only when resultCode is
            // set and the activity is a ResulterProvider; otherwise the game starts without one.
            if (application.isHtmlGame) {
                val intent = navigator.createIntent(context)

                if(resultCode != null && activity is ResulterProvider) {
                    activity.startActivityForResult(intent, resultCode)
                } else {
                    context.startActivity(intent)
                }
            } else {
                if(resultCode != null && activity is ResulterProvider) {
                    navigator.openForResult(activity, resultCode)
                } else {
                    navigator.open(context)
                }
            }
        }, ViewUrlErrorHandler)

    @JvmStatic
    fun openCatalog(
        application: ApiApplication,
        fragment: FragmentImpl,
        resultCode: Int
    ) =
        getViewUrlObservable(fragment.context!!, application, null, 300, true)
            .subscribe(Consumer {
                createNavigator(application, it, null, "apps_catalog", "", null)
                    .openFromFragment(fragment, resultCode)
            }, CatalogErrorHandler)

    @JvmStatic
    fun openServiceApp(
        context: Context,
        appId: Int,
        appHash: String? = null,
        from: String? = "menu",
        referrer: String = ""
    ) {
        // This app id skips the request and goes through LinkProcessor. A null hash gives a URL
        // that ends in "#".
        if (appId == VkPayFragment.appId) {
            val url = "https://vk.com/app$appId#${appHash.orEmpty()}"
            LinkProcessor.process(context, url)
        } else {
            ExecuteGetServiceApp(appId, appHash, from)
                .toUiObservable()
                .wrapProgress(context)
                .subscribe(Consumer {
                    // An empty referrer keeps whatever referrer the fetched app already has.
                    if (referrer.isNotEmpty()) {
                        it.app.referrer = referrer
                    }
                    // Passing the fetched viewUrl lets getViewUrlObservable emit it without
                    // another request, as long as it is non-empty.
                    launchApp(context, it.app, it.embeddedUrl.viewUrl, from)
                }, ServiceAppErrorHandler)
        }
    }
}
