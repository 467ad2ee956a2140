package com.vk.cameraui.builder;

import android.content.Context;

import com.vk.stories.CameraFragment;

/** Builds the camera screen's params and opens the screen with them. */
public final class CameraBuilder {
    private final String ref;
    private final String refSource;
    private boolean newPicture;

    public CameraBuilder(String ref, String refSource) {
        this.ref = ref;
        this.refSource = refSource;
    }

    public CameraBuilder newPicture(boolean newPicture) {
        this.newPicture = newPicture;
        return this;
    }

    public CameraParams build() {
        return new CameraParams(ref, refSource, newPicture, false);
    }

    public boolean open(Context context) {
        return new CameraFragment.CameraNavigator(build()).open(context);
    }
}
