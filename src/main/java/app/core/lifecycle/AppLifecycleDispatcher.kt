/*
 * Holds a weak reference to whichever activity resumed most recently; only onActivityResumed
 * changes it. A weak reference lets a destroyed activity be collected, so readers can get null
 * back from it.
 */
package app.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Keeps the activity the user last saw (registered by the application). */
object AppLifecycleDispatcher : Application.ActivityLifecycleCallbacks {
    @JvmStatic
    var lastActivity = WeakReference<Activity>(null)
        private set

    override fun onActivityResumed(activity: Activity) {
        // Each resume replaces the reference, so after a screen switch it points at the newer
        // activity.
        lastActivity = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
