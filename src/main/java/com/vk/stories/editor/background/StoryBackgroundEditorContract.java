/*
 * View-side operations for checking, showing and setting a story background bitmap with its
 * background info.
 */
package com.vk.stories.editor.background;

import android.graphics.Bitmap;

import com.vk.dto.stories.entities.stat.BackgroundInfo;

public interface StoryBackgroundEditorContract {

    boolean hasBackground();

    void showBitmap(Bitmap bitmap);

    void setBackgroundPreview(Bitmap bitmap, BackgroundInfo info);

    void setBackground(Bitmap bitmap, Bitmap bitmap2, BackgroundInfo info);

}
