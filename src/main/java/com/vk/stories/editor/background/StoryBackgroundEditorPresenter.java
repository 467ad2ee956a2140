/*
 * Presenter contract for the story background editor. It receives the editor contract, reports
 * whether something is selected, and switches between empty, content and error states. It selects
 * backgrounds by item, by id or by type.
 */
package com.vk.stories.editor.background;

import android.graphics.Bitmap;

import base.mvp.contract.BaseContract;

import com.vk.stories.editor.background.g.StoryBackgroundItem;

public interface StoryBackgroundEditorPresenter extends BaseContract {

    void setEditorContract(StoryBackgroundEditorContract storyBackgroundEditorContract);

    boolean hasSelection();

    void cancel();

    void showMessage(String str);

    void showEmpty();

    void showContent();

    void showError();

    void selectBackground(StoryBackgroundItem storyBackgroundItem, boolean z);

    void selectBackgroundById(Integer num, String str);

    void selectBackgroundType(int i, String str);

    void setPreview(Bitmap bitmap);

    final class DefaultImpls {
        // Default-argument bridge: the flag defaults to true when bit 2 of the mask is set
        public static void selectBackground(StoryBackgroundEditorPresenter presenter, StoryBackgroundItem item, boolean z,
                int mask, Object marker) {
            // Any non-null marker makes the bridge throw instead of delegating; a null marker
            // resolves the default and forwards to the real method.
            if (marker == null) {
                if ((mask & 2) != 0) {
                    z = true;
                }
                presenter.selectBackground(item, z);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selectBackground");
        }
    }

}
