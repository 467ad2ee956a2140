package com.dalsaza.lite.fragments.friends.presenter

import com.dalsaza.lite.data.Friends
import io.reactivex.disposables.CompositeDisposable

/** Loads the friends into a view model and tells the screen (callback) when it changed. */
abstract class BaseFriendsFragmentPresenter(private val callback: Callback) {

    interface Callback {
        fun update(viewModel: FriendsViewModel)
    }

    private val viewModel = FriendsViewModel()
    private val disposables = CompositeDisposable()

    fun getViewModel(): FriendsViewModel = viewModel

    fun getDisposables(): CompositeDisposable = disposables

    fun getCallback(): Callback = callback

    /** Whether the load also asks for the mutual friends (another user's list). */
    open fun getShowMutual(): Boolean = false

    abstract fun reloadFriends()

    abstract fun registerReceivers()

    abstract fun onDestroy()

    /** A request counter changed (e.g. a request was answered). */
    open fun handleRequest(request: Friends.Request, counter: Int) {}
}
