package com.vk.core.fragments;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** A fragment with a presenter; the subscriptions handed to it end when it is destroyed. */
public class BaseMvpFragment<P> extends FragmentImpl {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void attachPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void disposeOnDestroy(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
