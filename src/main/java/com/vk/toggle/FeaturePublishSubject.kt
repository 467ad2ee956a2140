/*
 * Relays posted feature events through a PublishSubject, so featureEvents subscribers receive only
 * events posted after they subscribe.
 */
package com.vk.toggle

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class FeaturePublishSubject {

    private val subject = PublishSubject.create<FeatureSubjectEvent>()

    val featureEvents: Observable<FeatureSubjectEvent>
        get() = subject

    class DefaultEvent : FeatureSubjectEvent()

    open class FeatureSubjectEvent

    fun post(pEvent : FeatureSubjectEvent) {
        subject.onNext(pEvent)
    }
}
