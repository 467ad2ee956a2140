package com.vk.stories.editor.base;

import android.content.Context;
import android.graphics.Rect;

/** The story editor: its presenter and its view. */
public interface BaseCameraEditorContract {

    interface Presenter {
        void onBackgroundButtonClick();

        boolean isOneTimeAvailable();

        void onOneTimeClick();

        void onOpenCameraClick();
    }

    /** The rects are the buttons' places on the screen. */
    interface View {
        Context getContext();

        Rect getBackgroundButtonRect();

        Rect getStickersButtonRect();

        Rect getOneTimeRect();

        Rect getOpenCameraRect();
    }

    /** What a BaseCameraEditorView edits. */
    interface Editor {
    }
}
