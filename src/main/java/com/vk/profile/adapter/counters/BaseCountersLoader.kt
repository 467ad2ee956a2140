/*
 * Shares one fetch per loader through an AsyncSubject, which keeps only the final value and
 * replays it to later subscribers.
 */
package com.vk.profile.adapter.counters

import com.dalsaza.lite.api.ExtendedUserProfile
import io.reactivex.Observable
import io.reactivex.subjects.AsyncSubject
import io.reactivex.subjects.Subject

abstract class BaseCountersLoader<T> {

    private var subject: Subject<T> = AsyncSubject.create()
    var loading: Boolean = false

    fun load(profile: ExtendedUserProfile): Observable<T> {
        // After a success, loading stays true and the completed subject is returned again. After
        // an error, the next call makes a new subject and fetches again.
        if (!loading) {
            loading = true
            if (subject.hasThrowable()) {
                subject = AsyncSubject.create()
            }
            fetch(profile)
                .doOnError { loading = false }
                .subscribe(subject)
        }
        return subject
    }

    protected abstract fun fetch(profile: ExtendedUserProfile): Observable<T>
}
