/*
 * Loads the friends of user uid with the mutual ones included, then stores the response in the
 * shared view model and passes that model to the callback. A broadcast receiver, once registered,
 * recomputes the mutual friends on each matching broadcast and pushes the model again. onDestroy
 * both unregisters the receiver and disposes pending loads, so it must follow registerReceivers.
 */
package com.dalsaza.lite.fragments.friends.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dalsaza.lite.fragments.friends.FriendsFragment
import com.vk.api.friends.FriendsGet
import com.vk.core.extensions.addTo
import com.vk.core.util.AppContextHolder
import com.vk.log.L

/** Another user's friends with the ones the signed-in user shares, kept in step with the own friend list. */
class UserFriendsPresenter(private val uid: Int, callback: Callback) : BaseFriendsFragmentPresenter(callback) {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, intent: Intent?) {
            getViewModel().refreshMutualFriends()
            callback.update(getViewModel())
        }
    }

    override fun getShowMutual(): Boolean = true

    override fun reloadFriends() {
        // The subscription joins the shared CompositeDisposable. After onDestroy has disposed it,
        // any new subscription added there is disposed at once. Errors are only logged, so the
        // callback is not called.
        FriendsGet(uid, false, getShowMutual(), FriendsFragment.recommendSource()).toUiObservable().subscribe({
            getViewModel().handleResponse(it, false)
            getCallback().update(getViewModel())
        }, { L.error(it) }).addTo(getDisposables())
    }

    override fun registerReceivers() {
        // The receiver takes broadcasts only from senders that hold this permission.
        AppContextHolder.context.registerReceiver(receiver, IntentFilter("com.vkontakte.android.FRIEND_LIST_CHANGED"),
            "com.dalsaza.lite.permission.ACCESS_DATA", null)
    }

    override fun onDestroy() {
        AppContextHolder.context.unregisterReceiver(receiver)
        getDisposables().dispose()
    }
}
