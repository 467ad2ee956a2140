/*
 * Base presenter that keeps its view and a lazily created CompositeDisposable; subclasses register
 * subscriptions with addDisposable, and onStop, which the dialog calls from dismiss, clears them
 * all.
 */
package com.vk.stories.clickable.dialogs.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class StoryBaseDialogPresenter<P: StoryBaseDialogContract, V : StoryBaseDialogContract.View<P>>(private val view: V) : StoryBaseDialogContract {
    private var disposables: CompositeDisposable? = null

    protected fun view() = view
    protected fun addDisposable(d: Disposable){
        if(disposables == null){
            disposables = CompositeDisposable()
        }
        disposables?.add(d)
    }

    override fun onStart() {}

    override fun onStop() {
        disposables?.clear()
    }
}
