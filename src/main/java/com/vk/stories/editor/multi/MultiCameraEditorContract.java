package com.vk.stories.editor.multi;

/** What the multi-story editor's picker strip asks of its presenter; positions are the strip's. */
public interface MultiCameraEditorContract {
    void selectStory(int position);

    void onRecordStoryClick();

    void onAlbumChooseClick();

    void removeStory(int position);

    void moveStory(int from, int to);
}
