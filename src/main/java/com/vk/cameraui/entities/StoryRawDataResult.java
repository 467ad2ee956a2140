/*
 * Holds a story's result as two parts: an EditorState around the sticker list, made once in the
 * constructor, and music data that stays null until setMusicData is called.
 */
package com.vk.cameraui.entities;

import com.vk.attachpicker.stickers.ISticker;

import java.util.List;

/** A story as the editor leaves it: its stickers, and the music it plays. */
public class StoryRawDataResult {
    private final EditorState editorState;
    private StoryRawDataMusic musicData;

    public StoryRawDataResult(List<ISticker> stickers) {
        editorState = new EditorState(stickers);
    }

    public EditorState getEditorState() {
        return editorState;
    }

    public StoryRawDataMusic getMusicData() {
        return musicData;
    }

    public void setMusicData(StoryRawDataMusic musicData) {
        this.musicData = musicData;
    }

    public static final class EditorState {
        private final List<ISticker> stickers;

        /**
         * Package-private, so an EditorState is made only inside this package; the list is kept as
         * passed in, without a copy.
         */
        EditorState(List<ISticker> stickers) {
            this.stickers = stickers;
        }

        public List<ISticker> getStickers() {
            return stickers;
        }
    }
}
