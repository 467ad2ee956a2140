/*
 * Tracks the activity in front by listening to activity lifecycle callbacks. It keeps only the
 * last resumed activity, and that is null between a pause and the next resume.
 */
package com.vk.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Knows the activity in front; the Application registers it. */
object AppStateTracker : Application.ActivityLifecycleCallbacks {
    private var current: Activity? = null

    @JvmStatic
    fun getCurrentActivity(): Activity? = current

    override fun onActivityResumed(activity: Activity) {
        current = activity
    }

    /**
     * The identity check matters: if another activity was resumed before this one paused, the
     * pause must not clear the newer activity.
     */
    override fun onActivityPaused(activity: Activity) {
        if (current === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, state: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
