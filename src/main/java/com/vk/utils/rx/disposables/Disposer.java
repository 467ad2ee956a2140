/*
 * Gathers Rx subscriptions in one CompositeDisposable so that all of them can be ended together.
 */
package com.vk.utils.rx.disposables;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Owns subscriptions until the owner goes away. */
public class Disposer {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable d) {
        disposables.add(d);
    }

    public void dispose() {
        // clear() disposes every held subscription but keeps the container usable for later adds.
        disposables.clear();
    }
}
