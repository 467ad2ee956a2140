/*
 * Collects the camera screen's options step by step, with each setter returning the builder so
 * calls chain. build turns them into CameraParams, and open starts the camera screen with them.
 * Code reading is always off in what this builder produces.
 */
package com.vk.cameraui.builder;

import android.content.Context;

import com.vk.cameraui.StoryGalleryData;
import com.vk.dto.stories.model.StoryEntryExtended;
import com.vk.stat.scheme.SchemeStat;
import com.vk.stories.CameraFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Builds the camera screen's params and opens the screen with them. */
public final class CameraBuilder {
    private final String ref;
    private final String refSource;
    private boolean newPicture;
    private List<StoryGalleryData> galleryItems = new ArrayList<>();
    private StoryEntryExtended storyEntryExtended;

    public CameraBuilder(String ref, String refSource) {
        this.ref = ref;
        this.refSource = refSource;
    }

    /** The ref is the screen the camera is opened from. */
    public CameraBuilder(SchemeStat.EventScreen screen, String refSource) {
        // The screen enum's name is lower-cased under Locale.US, so the resulting ref does not
        // change with the device language.
        this(screen.name().toLowerCase(Locale.US), refSource);
    }

    public CameraBuilder newPicture(boolean newPicture) {
        this.newPicture = newPicture;
        return this;
    }

    public CameraBuilder setGalleryItems(List<StoryGalleryData> items) {
        // The list is kept by reference here and copied item by item into the params at build; a
        // null list makes build throw.
        galleryItems = items;
        return this;
    }

    /** The story a reply is made to. */
    public CameraBuilder setStoryEntryExtended(StoryEntryExtended storyEntryExtended) {
        this.storyEntryExtended = storyEntryExtended;
        return this;
    }

    public CameraParams build() {
        // The fourth argument, codeReader, is always false here.
        CameraParams params = new CameraParams(ref, refSource, newPicture, false);
        params.setGalleryItems(galleryItems);
        params.setStoryEntryExtended(storyEntryExtended);
        return params;
    }

    public boolean open(Context context) {
        return new CameraFragment.CameraNavigator(build()).open(context);
    }
}
