package com.vk.cameraui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.client.result.ParsedResult;
import com.vk.cameraui.builder.CameraParams;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The camera screen: its view, the presenter that starts the device camera, and the host's callback. */
public final class CameraUI {
    private CameraUI() {
    }

    public interface Callback {
        void finishWithResult(int resultCode, Intent data);

        void close(boolean cancelled);
    }

    public interface View {
        void finish(boolean withResult, int resultCode, Intent data);
    }

    public interface Presenter {
        void updateRef(String ref);

        State getState();

        void start(String ref, String refSource);
    }

    public static final class State {
        boolean started;

        public boolean isStarted() {
            return started;
        }
    }

    /** codeReader, when given, gets every code found in the preview while the code reader runs. */
    public static BaseCameraUIView create(Activity activity, CameraParams params, boolean withGallery, boolean withEffects,
            Callback callback, Function1<ParsedResult, Unit> codeReader) {
        BaseCameraUIView view = new BaseCameraUIView(activity, callback, codeReader);
        view.setPresenter(new CameraPresenter(view));
        int picked = params.getGalleryItems().size();
        if (params.getStoryEntryExtended() != null || picked > 0) {
            // A reply opens in the editor, over the picture of the story it answers; picked or shared
            // pictures open in it as one story each.
            MultiCameraEditorView editorView = new MultiCameraEditorView(activity);
            editorView.setupViews(0);
            MultiCameraEditorPresenter editor = new MultiCameraEditorPresenter(activity, editorView,
                    Collections.nCopies(Math.max(1, picked), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            editorView.setPresenter(editor);
            editor.setCameraParams(params);
            view.addView(editorView);
        }
        return view;
    }

    /** Opens the camera once the camera permission is granted, asking for it first if needed. */
    static final class CameraPresenter implements Presenter {
        private final BaseCameraUIView view;
        private final State state = new State();
        private String ref;

        CameraPresenter(BaseCameraUIView view) {
            this.view = view;
        }

        @Override
        public void updateRef(String ref) {
            this.ref = ref;
            com.vk.cameraui.utils.CameraTracker.setRef(ref);
        }

        @Override
        public State getState() {
            return state;
        }

        @Override
        public void start(String ref, String refSource) {
            updateRef(ref);
            state.started = view.openCamera();
        }

        void stop() {
            view.closeCamera();
            state.started = false;
        }
    }
}
