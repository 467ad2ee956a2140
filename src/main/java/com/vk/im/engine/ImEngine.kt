package com.vk.im.engine

import com.vk.im.engine.events.Event
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The messaging engine: what happens to messages reaches its observers as events. */
class ImEngine {
    private val events = PublishSubject.create<Event>().toSerialized()

    fun observeEvents(): Observable<Event> = events

    fun emit(event: Event) = events.onNext(event)
}

/** The app's engine. */
val imEngine = ImEngine()
