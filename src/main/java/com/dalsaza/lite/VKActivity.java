package com.dalsaza.lite;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Base activity that disposes the subscriptions handed to it when it is destroyed. */
public class VKActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void disposeOnDestroy(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
