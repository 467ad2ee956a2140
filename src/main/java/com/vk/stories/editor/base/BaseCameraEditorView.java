/*
 * Builds the story editor's screen in code: a full-size rootLayout holding the story, with an
 * album button at its bottom-start corner, and save and publish buttons at the top-end corner of
 * the outer frame. setupViews has to run after construction before the buttons exist. The
 * presenter given to setPresenter answers every click and every sticker query. A nested Player
 * keeps only the video's playback flags.
 */
package com.vk.stories.editor.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsaza.lite.R;
import com.vk.cameraui.CameraUI;
import com.vk.core.util.Screen;
import com.vk.stories.camera.photo.PhotoCameraEditorContract;

/**
 * The story editor's screen: the edited story fills rootLayout; the album button opens the gallery,
 * the save button puts the story into it, the publish button publishes the story and closes the camera.
 */
public class BaseCameraEditorView extends FrameLayout implements View.OnClickListener, BaseCameraEditorContract.EditorView,
        BaseCameraEditorContract.View, PhotoCameraEditorContract {
    /**
     * Holds the story content and the album button; save and publish go on the outer frame
     * instead.
     */
    protected final FrameLayout rootLayout;
    protected ImageView albumChooseView;
    private ImageView saveView;
    protected final Player player = new Player();
    private BaseCameraEditorContract.Editor presenter;
    private android.widget.TextView musicHint;

    public BaseCameraEditorView(Context context) {
        super(context);
        rootLayout = new FrameLayout(context);
        addView(rootLayout);
    }

    public BaseCameraEditorContract.Editor getPresenter() {
        return presenter;
    }

    public void setPresenter(BaseCameraEditorContract.Editor presenter) {
        this.presenter = presenter;
    }

    /** longPressExclusionId: a view whose long presses the editor's gestures leave alone (none here). */
    public void setupViews(int longPressExclusionId) {
        // setupViews creates saveView, so onSaved must not be called before it.
        albumChooseView = new ImageView(getContext());
        albumChooseView.setId(R.id.album_choose_view);
        albumChooseView.setImageResource(R.drawable.ic_add_24);
        LayoutParams lp = new LayoutParams(Screen.dp(48), Screen.dp(48), android.view.Gravity.BOTTOM | android.view.Gravity.START);
        lp.setMargins(Screen.dp(16), 0, 0, Screen.dp(16));
        rootLayout.addView(albumChooseView, lp);
        saveView = button(R.id.story_save, R.drawable.ic_download_outline_24x20, 80);
        // The end margins of 16 and 80 dp put publish at the far end, with save beside it: 80 = 16
        // + 48 of the publish button + a 16 dp gap.
        button(R.id.story_publish, R.drawable.ic_arrow_forward_outline_20, 16);
    }

    private ImageView button(int id, int icon, int endMarginDp) {
        ImageView button = new ImageView(getContext());
        button.setId(id);
        button.setImageResource(icon);
        button.setOnClickListener(this);
        LayoutParams lp = new LayoutParams(Screen.dp(48), Screen.dp(48), android.view.Gravity.TOP | android.view.Gravity.END);
        lp.setMargins(0, Screen.dp(16), Screen.dp(endMarginDp), 0);
        addView(button, lp);
        return button;
    }

    /** The multi-story editor has no background, stickers, one-time or open-camera button of its own. */
    @Override
    public Rect getBackgroundButtonRect() {
        return new Rect();
    }

    @Override
    public Rect getStickersButtonRect() {
        return new Rect();
    }

    @Override
    public Rect getOneTimeRect() {
        return new Rect();
    }

    @Override
    public Rect getOpenCameraRect() {
        return new Rect();
    }

    /** A story is saved once. */
    @Override
    public void onSaved() {
        // Disabling the save button blocks a second save of the same story.
        saveView.setEnabled(false);
    }

    @Override
    public void setBackgroundImageColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    @Override
    public java.util.List<com.vk.attachpicker.stickers.ISticker> getStickers() {
        // With no presenter, or no raw data yet, the view reports no stickers instead of null.
        return presenter != null && presenter.getRawData() != null ? presenter.getRawData().getStickers()
                : java.util.Collections.emptyList();
    }

    @Override
    public void setMusicHintVisible(boolean visible) {
        // The hint is created on first use and kept, so later calls only toggle its visibility.
        if (musicHint == null) {
            musicHint = new android.widget.TextView(getContext());
            musicHint.setText(R.string.story_reply_music_hint);
            rootLayout.addView(musicHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        musicHint.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.story_save) {
            // onPublishClick runs first, so the story is published even when the parent isn't a
            // camera view; the camera is closed with RESULT_OK only when the upload started and
            // the parent is a CameraUI.View.
            presenter.onSaveClick();
        } else if (v.getId() == R.id.story_publish && presenter.onPublishClick() && getParent() instanceof CameraUI.View) {
            ((CameraUI.View) getParent()).finish(true, Activity.RESULT_OK, null);
        }
    }

    /** The edited video story's playback state (the video layer itself is drawn elsewhere). */
    public static final class Player {
        /**
         * A new player counts as playing until paused, stopped or released.
         */
        private boolean playing = true;
        private boolean released;
        private boolean needRequestAudioFocus = true;

        public void setNeedRequestAudioFocus(boolean need) {
            needRequestAudioFocus = need;
        }

        public void resume() {
            // Once released, resume never sets playing back to true.
            playing = !released;
        }

        public void pause() {
            playing = false;
        }

        public void stop() {
            playing = false;
        }

        public void release() {
            playing = false;
            // Release is final: no method clears this flag.
            released = true;
        }
    }
}
