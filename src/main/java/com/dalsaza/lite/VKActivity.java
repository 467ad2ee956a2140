/*
 * Every activity result goes to each registered resulter, in the order they were added, after the
 * framework's own handling. Disposables handed over are disposed together in onDestroy.
 */
package com.dalsaza.lite;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.vk.navigation.ActivityResulter;
import com.vk.navigation.ResulterProvider;
import com.vk.permission.PermissionHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that disposes the subscriptions handed to it when it is destroyed, and hands its
 * activity results on to the resulters added to it, and permission answers to PermissionHelper.
 */
public class VKActivity extends AppCompatActivity implements ResulterProvider {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<ActivityResulter> resulters = new ArrayList<>();

    @Override
    public void addActivityResulter(ActivityResulter resulter) {
        resulters.add(resulter);
    }

    @Override
    public void removeActivityResulter(ActivityResulter resulter) {
        // This removes one equal entry, so a resulter that was added twice stays registered once.
        resulters.remove(resulter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loop iterates a copy, so a resulter can remove itself, or add another, while it is
        // being called.
        for (ActivityResulter resulter : new ArrayList<>(resulters)) {
            resulter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void disposeOnDestroy(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // After dispose(), the composite disposes anything added later straight away, so a late
        // disposeOnDestroy call is still disposed.
        disposables.dispose();
        super.onDestroy();
    }
}
