package com.vk.stories.editor.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsaza.lite.R;
import com.vk.core.util.Screen;

/** The story editor's screen: the edited story fills rootLayout; the album button opens the gallery. */
public class BaseCameraEditorView extends FrameLayout implements View.OnClickListener, BaseCameraEditorContract.EditorView {
    protected final FrameLayout rootLayout;
    protected ImageView albumChooseView;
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
        albumChooseView = new ImageView(getContext());
        albumChooseView.setId(R.id.album_choose_view);
        albumChooseView.setImageResource(R.drawable.ic_add_24);
        LayoutParams lp = new LayoutParams(Screen.dp(48), Screen.dp(48), android.view.Gravity.BOTTOM | android.view.Gravity.START);
        lp.setMargins(Screen.dp(16), 0, 0, Screen.dp(16));
        rootLayout.addView(albumChooseView, lp);
    }

    @Override
    public void setBackgroundImageColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    @Override
    public java.util.List<com.vk.attachpicker.stickers.ISticker> getStickers() {
        return presenter != null && presenter.getRawData() != null ? presenter.getRawData().getStickers()
                : java.util.Collections.emptyList();
    }

    @Override
    public void setMusicHintVisible(boolean visible) {
        if (musicHint == null) {
            musicHint = new android.widget.TextView(getContext());
            musicHint.setText(R.string.story_reply_music_hint);
            rootLayout.addView(musicHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        musicHint.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
    }

    /** The edited video story's playback state (the video layer itself is drawn elsewhere). */
    public static final class Player {
        private boolean playing = true;
        private boolean released;
        private boolean needRequestAudioFocus = true;

        public void setNeedRequestAudioFocus(boolean need) {
            needRequestAudioFocus = need;
        }

        public void resume() {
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
            released = true;
        }
    }
}
