package com.vk.navigation;

/** An activity that hands its activity results on to the resulters added to it. */
public interface ResulterProvider {
    void addActivityResulter(ActivityResulter resulter);

    void removeActivityResulter(ActivityResulter resulter);
}
