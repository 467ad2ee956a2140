/*
 * Ties a Disposable's end to an owner: bindTo disposes it when the given activity is destroyed,
 * and addTo puts it in a CompositeDisposable. Both return the same disposable, so the calls can be
 * chained.
 */
package com.vk.core.extensions

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.disposables.Disposable

/** Disposes this when the activity is destroyed. */
fun Disposable.bindTo(activity: Activity): Disposable {
    val app = activity.application
    app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(a: Activity) {
            // The callback hears the destruction of every activity of the app, so the identity
            // check lets through only the activity it was bound to.
            if (a !== activity) return
            dispose()
            // Unregistering drops the application's reference to this callback, and with it the
            // activity, once the work is done.
            app.unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityCreated(a: Activity, state: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
    })
    return this
}

/** Adds this to [disposables], so it is disposed with them. */
fun Disposable.addTo(disposables: io.reactivex.disposables.CompositeDisposable): Disposable {
    disposables.add(this)
    return this
}
