/*
 * Keeps a friends screen in sync. reloadFriends loads the list with FriendsGet and writes the
 * result into the shared FriendsViewModel and the Friends store. A broadcast receiver either
 * updates the model in place and notifies the callback, or triggers a new load. registerReceivers
 * must run before onDestroy, which unregisters the receiver and disposes the pending requests.
 */
package com.dalsaza.lite.fragments.friends.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.vk.api.base.ApiRequest
import com.vk.api.friends.FriendsGet
import com.vk.core.extensions.addTo
import com.vk.core.util.AppContextHolder
import com.vk.dto.user.UserProfile
import com.vk.im.engine.ImEngineProvider
import com.vk.im.engine.commands.users.ExpireAllUsersCmd
import com.dalsaza.lite.data.Friends
import com.dalsaza.lite.fragments.friends.FriendsFragment

import io.reactivex.functions.Consumer

class CurrentUserFriendsPresenter(callback: BaseFriendsFragmentPresenter.Callback) :
    BaseFriendsFragmentPresenter(callback) {
    /**
     * The reload success path uses this engine to expire its cached users.
     */
    private val imEngine = ImEngineProvider.getInstance()

    /**
     * Actions that are registered but have no branch here, such as USER_PRESENCE and
     * FRIEND_COUNTER_CHANGED, are received and ignored; intents without an action are dropped.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            when (action) {
                "com.vkontakte.android.FRIEND_LIST_CHANGED" -> {
                    // Rebuilds the full list from the Friends store instead of the server, then
                    // passes the model to the callback so the tabs redraw.
                    val gotList = ArrayList<UserProfile>()
                    Friends.getFriends(gotList)
                    getViewModel().setAllFriends(gotList)
                    callback.update(getViewModel())
                }
                "com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED" -> reloadFriends()

                    "com.vkontakte.android.REQUESTS_UPDATED" -> {
                        // Request lists and counters come straight from the intent extras, so no
                        // network call is made.
                        getViewModel().updateFromIntent(intent)
                        callback.update(getViewModel())
                    }

                "com.vkontakte.android.FRIEND_REQUESTS_CHANGED" -> reloadFriends()

            }

        }
    }

    /**
     * Passes loading=false, so handleResponse marks the model as fully loaded, or as loaded but
     * empty; errors go to ErrorConsumer, and the subscription joins the disposables that onDestroy
     * cancels.
     */
    override fun reloadFriends() {
        ApiRequest.toObservable(
            FriendsGet(0, false, getShowMutual(), FriendsFragment.recommendSource())
        )
            .subscribe(Consumer<FriendsGet.Response> { response ->

                getViewModel().handleResponse(response, false)
                // Also stores the friends and hints in the Friends store.
                Friends.update(response.friends, response.hints)
                // The stream returned by submit is subscribed but not added to the disposables, so
                // onDestroy does not cancel it.
                imEngine.submit(this@CurrentUserFriendsPresenter, ExpireAllUsersCmd()).subscribe()

            }, ErrorConsumer)
            .addTo(getDisposables())
    }

    override fun registerReceivers() {
        IntentFilter().apply {
            addAction("com.vkontakte.android.USER_PRESENCE")
            addAction("com.vkontakte.android.FRIEND_LIST_CHANGED")
            addAction("com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED")
            addAction("com.vkontakte.android.FRIEND_COUNTER_CHANGED")
            addAction("com.vkontakte.android.FRIEND_REQUESTS_CHANGED")
            addAction("com.vkontakte.android.REQUESTS_UPDATED")
        }.let {
            // Android delivers only broadcasts whose sender holds this permission, and because the
            // handler is null, onReceive runs on the main thread.
            AppContextHolder.context.registerReceiver(receiver, it, "com.dalsaza.lite.permission.ACCESS_DATA", null)
        }
    }

    override fun onDestroy() {
        // Android throws if the receiver was never registered, so this needs registerReceivers to
        // have run first.
        AppContextHolder.context.unregisterReceiver(receiver)
        getDisposables().dispose()
    }

    /**
     * Stores counter in the field matching the request kind, e.g. (OUT, 3) sets outRequestsCount
     * to 3; any other kind changes nothing but still triggers an update.
     */
    override fun handleRequest(request: Friends.Request, counter: Int) {
        if (request == Friends.Request.IN) getViewModel().setInRequestsCount(counter)
        else if (request == Friends.Request.OUT) getViewModel().setOutRequestsCount(counter)
        else if (request == Friends.Request.SUGGEST) getViewModel().setSuggestsCount(counter)
        getCallback().update(getViewModel())
    }
}
