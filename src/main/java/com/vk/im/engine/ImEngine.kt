package com.vk.im.engine

import com.vk.im.engine.commands.ImEngineCmd
import com.vk.im.engine.events.Event
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/** The messaging engine: what happens to messages reaches its observers as events. */
class ImEngine {
    private val events = PublishSubject.create<Event>().toSerialized()

    fun observeEvents(): Observable<Event> = events

    fun emit(event: Event) = events.onNext(event)

    /** Runs the command off the main thread for the caller (changerTag); the result comes once subscribed. */
    fun <T> submit(changerTag: Any, cmd: ImEngineCmd<T>): Single<T> =
        Single.fromCallable { cmd.onExecute(this) }.subscribeOn(Schedulers.io())
}

/** The app's engine. */
val imEngine = ImEngine()
