package com.vk.pushes

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.vk.core.util.AppContextHolder
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The app's notification channels (Android O and later). */
object NotificationChannelsController {
    private val manager: NotificationManager
        get() = AppContextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun areChannelsEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** False only when the user has turned the channel off. */
    fun checkChannel(id: String): Boolean =
        !areChannelsEnabled() || manager.getNotificationChannel(id)?.importance != NotificationManager.IMPORTANCE_NONE

    /** Creates the channel when it is missing, then runs onReady on the main thread. */
    fun ensureChannel(id: String, onReady: () -> Unit): Disposable = Completable.fromAction {
        if (areChannelsEnabled() && manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onReady)
}
