package com.vk.libvideo.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Events about videos, for the screens that list them. */
object VideoEventBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    val events: Observable<Any>
        get() = subject

    fun post(event: Any) = subject.onNext(event)
}

/** The albums of a video changed. */
object VideoAlbumsChangedEvent
