/*
 * Opens a preview of a community widget for a web app. The request JSON supplies the group, app
 * and widget fields. Two API calls then fetch the widget preview and the group in parallel, and
 * their results are zipped into one pair. PreviewOpener turns that pair into a preview fragment
 * started for result with code 106, and onActivityResult later answers the page with a result or
 * failure event. Malformed input and failed requests both end in a Failed event with
 * INVALID_PARAMS.
 */
package com.vk.webapp.commands

import android.app.Activity
import android.content.Intent
import com.vk.api.groups.GroupsGetById
import com.vk.api.widget.AppWidgetGetPreview
import com.vk.dto.group.Group
import com.vk.webapp.fragments.CommunityWidgetPreviewFragment
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

class VkUiShowCommunityWidgetCommand : VkUiBaseCommand() {

    override fun execute(data: String?) {
        try {
            // A missing or mistyped field throws JSONException here, so the catch answers with
            // INVALID_PARAMS before any request starts.
            val requestData = JSONObject(data)
            val groupId = requestData.getInt("group_id")
            val widgetType = requestData.getString("type")
            val code = requestData.getString("code")

            val appId = requestData.getInt("app_id")
            val appName = requestData.getString("app_name")
            val appIcon = requestData.getString("app_icon")

            // zip waits for one item from each request; if either request errors,
            // PreviewErrorHandler runs instead and no preview opens. When disposables is null the
            // argument isn't evaluated, so nothing is requested.
            disposables?.add(
                Observable.zip(
                    AppWidgetGetPreview(groupId, appId, code, widgetType).toUiObservable(),
                    GroupsGetById(groupId).toUiObservable(),
                    PreviewPairZipper
                ).subscribe(
                    PreviewOpener(this, appName, appIcon, appId, groupId, code, widgetType),
                    PreviewErrorHandler(this)
                )
            )
        } catch (e: JSONException) {
            bridge?.sendEvent(
                JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX,
                "VKWebAppShowCommunityWidgetPreviewBoxFailed",
                VkAppsErrors.Client.INVALID_PARAMS.toJson()
            )
        }
    }

    /** The preview screen's answer (106): "Add" is the page's result, leaving it a refusal. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 106 is the code passed to startForResult in PreviewOpener; results for other request
        // codes are left alone.
        if (requestCode != 106) return
        if (resultCode == Activity.RESULT_OK) {
            bridge?.sendEvent(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, "VKWebAppShowCommunityWidgetPreviewBoxResult", JSONObject().put("result", true))
        } else {
            bridge?.sendEvent(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, "VKWebAppShowCommunityWidgetPreviewBoxFailed", VkAppsErrors.Client.USER_DENIED.toJson())
        }
    }

    /**
     * Joins the preview JSON and the group so that one Consumer receives both.
     */
    private object PreviewPairZipper : BiFunction<JSONObject, Group, Pair<JSONObject, Group>> {
        override fun apply(t1: JSONObject, t2: Group) = Pair(t1, t2)
    }

    private class PreviewOpener(
        private val command: VkUiShowCommunityWidgetCommand,
        private val appName: String,
        private val appIcon: String,
        private val appId: Int,
        private val groupId: Int,
        private val code: String,
        private val type: String
    ) : Consumer<Pair<JSONObject, Group>> {
        override fun accept(p: Pair<JSONObject, Group>) {
            // The preview JSON goes to the builder as text. Only the group's name is taken from
            // the fetched group; every other field comes from the original request.
            val widgetBuilder = CommunityWidgetPreviewFragment.Builder(p.first.toString())
            widgetBuilder.appName(appName)
            widgetBuilder.appIcon(appIcon)
            widgetBuilder.groupName(p.second.name)
            widgetBuilder.appId(appId)
            widgetBuilder.groupId(groupId)
            widgetBuilder.code(code)
            widgetBuilder.type(type)
            widgetBuilder.startForResult(command.fragment!!, 106)
        }
    }

    private class PreviewErrorHandler(private val command: VkUiShowCommunityWidgetCommand) : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
            command.bridge?.sendEvent(
                JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX,
                "VKWebAppShowCommunityWidgetPreviewBoxFailed",
                VkAppsErrors.Client.INVALID_PARAMS.toJson()
            )
        }
    }
}
