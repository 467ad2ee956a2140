package com.vk.attachpicker.fragment;

import com.vk.log.L;

/** Stories statistics; events go to the log (no statistics server in this build). */
public final class StoryReporter {
    /** What made the viewer preload a story. */
    public enum PreloadSource { LIST, VIEWER }

    private StoryReporter() {
    }

    public static void trackOpenCamera() {
        L.d("stories", "open_camera");
    }

    public static void reportQuestion(boolean anonymous, boolean isPublic, String analyticsParams) {
        L.d("stories", "question", anonymous, isPublic, analyticsParams);
    }

    public static void reportQuestionOpened() {
        L.d("stories", "question_opened");
    }

    public static void reportQuestionClosed() {
        L.d("stories", "question_closed");
    }
}
