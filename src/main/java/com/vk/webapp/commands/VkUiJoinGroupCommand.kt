/*
 * Handles the page's join-group request. It first validates group_id, then asks GroupsIsMember
 * whether the current user already belongs to the group. Members get a result at once. For others,
 * the group is loaded with GroupsGetById and shown in a subscribe bottom sheet. Confirming runs
 * GroupsJoin, reloads the groups data through JoinMarker and sends the result, while declining,
 * cancelling or any request error sends a VKWebAppJoinGroupFailed event. Every request subscribes
 * on the UI observable and is kept in disposables.
 */
package com.vk.webapp.commands

import androidx.fragment.app.FragmentActivity
import com.vk.api.groups.GroupsGetById
import com.vk.api.groups.GroupsIsMember
import com.vk.api.groups.GroupsJoin
import com.vk.bridges.AuthBridge
import com.vk.common.view.dialogs.ConfirmationBottomSheetDialog
import com.vk.dto.group.Group
import com.vk.webapp.helpers.VkAppsErrors
import com.vk.webapp.internal.data.JsApiMethodType
import com.vk.webapp.dialogs.SubscribeBottomSheetDialog
import com.dalsaza.lite.data.Groups
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

class VkUiJoinGroupCommand : VkUiBaseCommand() {

    override fun execute(command: String?) {
        try {
            val json = JSONObject(command)
            // The checks run in order: {} gives MISSING_PARAMS, {"group_id": -5} gives
            // INVALID_PARAMS, and {"group_id": 0} passes on to the membership check.
            if (!json.has("group_id")) {
                bridge?.sendEvent(JsApiMethodType.JOIN_GROUP, "VKWebAppJoinGroupFailed", VkAppsErrors.Client.MISSING_PARAMS.toJson())
                return
            }
            if (json.getInt("group_id") < 0) {
                bridge?.sendEvent(JsApiMethodType.JOIN_GROUP, "VKWebAppJoinGroupFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
                return
            }
            checkMembership(json.getInt("group_id"))

        } catch (e: JSONException) {
            // getInt throws JSONException for a non-numeric value such as "abc", as does command
            // text that is not a JSON object; both end as INVALID_PARAMS.
            bridge?.sendEvent(JsApiMethodType.JOIN_GROUP, "VKWebAppJoinGroupFailed", VkAppsErrors.Client.INVALID_PARAMS.toJson())
        }
    }

    private fun checkMembership(groupId: Int) {
        disposables?.add(
            GroupsIsMember(groupId, AuthBridge.get().getUserId())
                .toUiObservable()
                .subscribe(
                    Consumer {
                        // A current member skips the dialog entirely and gets a result of true at
                        // once.
                        if (it) {
                            sendJoinResult()
                        } else {
                            fetchGroup(groupId)
                        }
                    },
                    Consumer {
                        bridge?.sendEvent(JsApiMethodType.JOIN_GROUP, "VKWebAppJoinGroupFailed", VkAppsErrors.fromThrowable(it))
                    })
        )
    }

    private fun fetchGroup(groupId: Int) {
        disposables?.add(
            GroupsGetById(groupId)
                .toUiObservable()
                .subscribe(
                    Consumer { showSubscribeDialog(it) },
                    Consumer {
                        bridge?.sendEvent(JsApiMethodType.JOIN_GROUP, "VKWebAppJoinGroupFailed", VkAppsErrors.fromThrowable(it))
                    })
        )
    }

    private fun showSubscribeDialog(group: Group) {
        // Without a FragmentActivity the group has been fetched, but nothing is shown and no event
        // is sent to the page.
        if (context !is FragmentActivity) return

        val bottomSheet = SubscribeBottomSheetDialog.create(context!!, group) as ConfirmationBottomSheetDialog
        bottomSheet.setCallback(object : ConfirmationBottomSheetDialog.Callback {
            override fun onDecline() {
                bridge?.sendEvent(
                    JsApiMethodType.JOIN_GROUP,
                    "VKWebAppJoinGroupFailed",
                    VkAppsErrors.Client.USER_DENIED.toJson()
                )
                analytics?.logEvent("join_group", "deny")
            }

            override fun onConfirm() {
                joinGroup(group)
                analytics?.logEvent("join_group", "allow")
            }

            override fun onCancel() {
                bridge?.sendEvent(
                    JsApiMethodType.JOIN_GROUP,
                    "VKWebAppJoinGroupFailed",
                    VkAppsErrors.Client.USER_DENIED.toJson()
                )
                analytics?.logEvent("join_group", "deny")
            }
        })

        bottomSheet.show((context as FragmentActivity).supportFragmentManager, "")
        analytics?.logEvent("join_group", "show")
    }

    private fun joinGroup(group: Group) {
        disposables?.add(
            GroupsJoin(group.id, false)
                .toUiObservable()
                .doOnNext(JoinMarker.instance)
                .subscribe(
                    Consumer { sendJoinResult() },
                    Consumer { bridge?.sendEvent(JsApiMethodType.JOIN_GROUP, "VKWebAppJoinGroupFailed", VkAppsErrors.fromThrowable(it)) }
                )
        )
    }

    private fun sendJoinResult() {
        // The payload is the same for an existing member and a fresh join, so the page receives
        // identical results in both cases.
        bridge?.sendEvent(JsApiMethodType.JOIN_GROUP, "VKWebAppJoinGroupResult", JSONObject().apply { put("result", true) })
    }

    // Refreshes the local groups data once the join request has succeeded.
    private class JoinMarker : Consumer<Boolean> {
        companion object {
            /**
             * One shared instance serves every join, since JoinMarker holds no state of its own.
             */
            val instance = JoinMarker()
        }

        /**
         * The emitted Boolean is ignored, so any value GroupsJoin emits triggers the reload.
         */
        override fun accept(t: Boolean) {
            Groups.reload(true)
        }
    }

}
