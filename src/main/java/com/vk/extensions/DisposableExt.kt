/*
 * Registers a LifecycleEventObserver on the fragment's lifecycle that disposes the receiver on
 * ON_DESTROY.
 */
package com.vk.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.disposables.Disposable

/** Disposes the subscription when the fragment is destroyed. */
fun Disposable.bindTo(fragment: Fragment): Disposable {
    fragment.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) dispose() })
    // Returns the receiver so the call can be chained after subscribe.
    return this
}
