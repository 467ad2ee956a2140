package com.dalsaza.lite;

import android.app.Application;

import com.vk.core.util.AppContextHolder;
import com.vk.toggle.FeatureManager;

/** The app's start: sets the context holder and loads the stored feature toggles. */
public class LiteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = this;
        FeatureManager.INSTANCE.setStoragePath(null);
        FeatureManager.INSTANCE.initialize(BuildInfo.VERSION_CODE);
        new ShortcutManagerWrapper(this).update();
    }
}
