package com.vk.stories.editor.base;

import android.content.Context;
import android.graphics.Rect;

import com.vk.attachpicker.stickers.ISticker;
import com.vk.cameraui.builder.CameraParams;
import com.vk.cameraui.entities.StoryRawEntry;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/** The story editor: its presenter and its view. */
public interface BaseCameraEditorContract {

    interface Presenter {
        void onBackgroundButtonClick();

        boolean isOneTimeAvailable();

        void onOneTimeClick();

        void onOpenCameraClick();

        void addDisposable(Disposable disposable);

        void addSticker(ISticker sticker);

        /** The story being edited. */
        StoryRawEntry getCurrentStory();

        CameraParams getCameraParams();

        /** The story being edited is a video. */
        boolean isVideoMode();
    }

    /** The rects are the buttons' places on the screen. */
    interface View {
        Context getContext();

        Rect getBackgroundButtonRect();

        Rect getStickersButtonRect();

        Rect getOneTimeRect();

        Rect getOpenCameraRect();

        /** The story was saved to the gallery. */
        void onSaved();
    }

    /** What the story is made from; MEDIA is a photo or video taken or picked. */
    enum ContentType {
        MEDIA
    }

    /** The editor's screen. */
    interface EditorView {
        Context getContext();

        /** Fills the background while no picture is there. */
        void setBackgroundImageColor(int color);

        /** The stickers of the story shown. */
        java.util.List<ISticker> getStickers();

        void setMusicHintVisible(boolean visible);
    }

    /** What a BaseCameraEditorView edits. */
    interface Editor extends Presenter {
        /** The edited story's data. */
        StoryRawEntry getRawData();

        /** Where the editor's background work runs. */
        Scheduler getScheduler();

        /** Sets the rendered background of data. */
        void updateBackground(StoryRawEntry data, android.graphics.Bitmap background);

        /** Off while a sticker's content still loads. */
        void setEditingEnabled(boolean enabled);

        void setSaveToDeviceEnabled(boolean enabled);

        /** Adds the sticker where arranger puts it. */
        void addArrangedSticker(ISticker sticker, com.vk.stories.clickable.StickerArranger arranger);

        /** Saves the edited story to the device's gallery. */
        void onSaveClick();

        /** Publishes the edited story; true when its upload started. */
        boolean onPublishClick();
    }
}
