/*
 * Lets the multi-story editor hand the picker strip its data set and drive the video player and
 * its audio focus.
 */
package com.vk.stories.editor.multi;

import com.vk.common.items.RecyclerItem;
import com.vk.lists.BaseListDataSet;

public interface MultiCameraEditorViewContract {
    void setStoryPickerData(BaseListDataSet<RecyclerItem> dataSet);

    void releasePlayer();

    void pausePlayer();

    void resumePlayer();

    void stopPlayer();

    void setNeedRequestAudioFocus(boolean value);
}
