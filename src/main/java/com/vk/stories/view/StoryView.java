/*
 * Builds its whole layout in code: image and video layers at full size, text and action buttons
 * pinned to corners, and a hidden spinner. start sets up a 100 ms tick on the main thread and
 * finish stops it. While the timer runs, each tick reports a show pixel, and the page moves on
 * once the duration has passed. A tap is matched against the current story's sticker outlines at
 * the last touch-down point, which dispatchTouchEvent records. A dialog set through setDialog
 * pauses playback until that same dialog is dismissed, and close dismisses it before finishing.
 */
package com.vk.stories.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsaza.lite.R;
import com.vk.api.base.ThrowableExtKt;
import com.vk.api.stories.StoriesAskQuestion;
import com.vk.cameraui.builder.CameraBuilder;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.core.util.Screen;
import com.vk.core.util.ToastUtils;
import com.vk.dto.common.ImageSize;
import com.vk.dto.stories.model.StoryEntryExtended;
import com.vk.dto.stories.model.StoryViewAction;
import com.vk.dto.stories.model.clickable.ClickableApp;
import com.vk.dto.stories.model.clickable.ClickableGeo;
import com.vk.dto.stories.model.clickable.ClickablePoint;
import com.vk.dto.stories.model.clickable.ClickableSticker;
import com.vk.imageloader.view.VKImageView;
import com.vk.media.player.video.view.SimpleVideoView;
import com.vk.stat.scheme.SchemeStat;
import com.vk.stories.StoriesController;
import com.vk.stories.StoriesLikeController;
import com.vk.stories.StoriesPixelsController;
import com.vk.stories.StoryAppFunctions;
import com.vk.stories.StoryChooseActivity;
import com.vk.stories.StoryViewHelper;
import com.vk.stories.geo.GeoNewsFragment;
import com.vk.stories.view.question.StoryViewAskQuestionContract;
import com.vk.stories.view.question.StoryViewAskQuestionDataProvider;
import com.vk.utils.rx.disposables.Disposer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * The viewer page of a container's stories: each story plays for the settings' duration, then the
 * next one; after the last the page closes. A long press opens the refresh/count menu; back asks
 * to confirm when the story wants it. The send button opens the receivers screen for the story shown;
 * the like button likes it, the question button (when the story takes questions) asks its author.
 */
public class StoryView extends BaseStoryView {
    public interface Callback {
        void onCameraOpened();
    }

    public interface StoryListener extends Callback {
        void onClose();
    }

    /** Why the page moved to another story. */
    public enum SourceTransitionStory { EXPIRED_TIME, TAP }

    final NumberFormat formatter = NumberFormat.getIntegerInstance();
    final StoriesContainer data;
    private final StoryListener storyListener;
    private final StorySettings settings;
    private final OnStorySelectedNavigationListener navigationListener;
    private final TextView textView;
    final SimpleVideoView video;
    final VKImageView image;
    private final ProgressBar progress;
    private final TextView like;
    private final TextView ask;
    private final Disposer disposer = new Disposer();
    private final StoriesPixelsController pixels = new StoriesPixelsController();
    /**
     * The tick subscription, or null when no tick is running; start checks for null so it does not
     * subscribe twice.
     */
    private Disposable ticks;
    /**
     * The dialog that currently holds playback paused; the dismiss listener compares against it by
     * identity.
     */
    private Dialog dialog;
    /**
     * Position of the shown story in the container's list, clamped into 0..size-1 wherever it is
     * set.
     */
    private int index;
    /**
     * Where the last finger-down landed; the click handler uses it because click listeners get no
     * coordinates.
     */
    private float touchX;
    private float touchY;
    /** A tap on a place sticker opens the place's news. */
    private final StoryViewClickableStickerListener<ClickableGeo> geoListener =
            geo -> new GeoNewsFragment.PlaceArgs(geo.getPlaceId()).open(getContext());

    public StoryView(Context context, boolean live, StoriesController.SourceType sourceType, int startIndex,
            View.OnTouchListener touchListener, StoriesContainer container, StoryListener storyListener,
            StorySettings settings, OnStorySelectedNavigationListener navigationListener) {
        super(context, container, storyListener, touchListener, live, sourceType, startIndex);
        this.data = container;
        this.storyListener = storyListener;
        this.settings = settings;
        this.navigationListener = navigationListener;
        image = new VKImageView(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The image is added first, so the video layer
        // added after it draws over it.
        addView(image, new FrameLayout.LayoutParams(-1, -1));
        video = new SimpleVideoView(context);
        addView(video, new FrameLayout.LayoutParams(-1, -1));
        textView = new TextView(context);
        addView(textView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView share = new TextView(context);
        share.setId(R.id.story_share);
        share.setText(R.string.story_send);
        share.setOnClickListener(v -> {
            StoryEntry e = getCurrentStory();
            if (e != null) {
                // Playback pauses before the receivers screen opens, so the story's timer does not
                // keep running behind it.
                pause();
                getContext().startActivity(StoryChooseActivity.createIntent(getContext(), e, data.getOwner()));
            }
        });
        addView(share, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        TextView reply = new TextView(context);
        reply.setId(R.id.story_reply);
        reply.setText(context.getString(R.string.story_reply_for_author, container.getOwner().getAuthorName()));
        reply.setOnClickListener(v -> reply());
        addView(reply, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        like = new TextView(context);
        like.setId(R.id.story_like);
        like.setOnClickListener(v -> {
            StoryEntry e = getCurrentStory();
            // Likes the story when it is not yet liked and unlikes it otherwise. bind then updates
            // the button's text and selected state at once.
            StoriesLikeController.toggleLike(e != null && !e.liked, e, disposer);
            bind();
        });
        addView(like, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        ask = new TextView(context);
        ask.setId(R.id.story_ask);
        ask.setText(R.string.story_ask_question);
        ask.setOnClickListener(v -> askQuestion());
        addView(ask, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setOnTouchListener(touchListener);
        setOnClickListener(v -> {
            ClickableSticker sticker = stickerAt(touchX, touchY);
            if (sticker instanceof ClickableGeo) {
                geoListener.onClick((ClickableGeo) sticker);
            } else if (sticker instanceof ClickableApp) {
                StoryAppFunctions.markAppNotificationsSeen(getContext(), getCurrentStory(), (ClickableApp) sticker);
            }
        });
        setOnLongClickListener(v -> {
            // Captures the story and index at the time of the press, and runs on the next turn of
            // the message loop.
            post(new StoryViewDelayedRunnable(this, getCurrentStory(), index));
            return true;
        });
        // 7 with 3 stories gives 2, and -1 gives 0. With no stories, min gives -1 and max lifts it
        // to 0, while getCurrentStory returns null.
        index = Math.max(0, Math.min(startIndex, container.getStoryEntries().size() - 1));
        bind();
        bindVideo();
    }

    @Override
    public StoryEntry getCurrentStory() {
        // Returns null only for an empty list; otherwise it relies on index being in range.
        return data.getStoryEntries().isEmpty() ? null : data.getStoryEntries().get(index);
    }

    @Override
    public int getStoryDurationMilliseconds() {
        // Every story, video included, lasts the photo duration from the settings.
        return settings.photoDurationMs;
    }

    /** Statistics key of the story shown: "ownerId_storyId". */
    public String getAnalyticsParams() {
        StoryEntry e = getCurrentStory();
        // Owner 12 and story 34 give "12_34".
        return e == null ? "" : e.ownerId + "_" + e.id;
    }

    /** Opens the story editor with the current story as the reply's parent. */
    private void reply() {
        StoryEntry e = getCurrentStory();
        if (e != null) {
            new CameraBuilder(SchemeStat.EventScreen.STORY_VIEWER, "story_reply")
                    .setStoryEntryExtended(new StoryEntryExtended(e, data.getOwner())).open(getContext());
        }
    }

    /** The question sheet: the text, asked anonymously or not (the last choice is kept). */
    private void askQuestion() {
        StoryEntry e = getCurrentStory();
        StoryViewAskQuestionContract q = new StoryViewAskQuestionDataProvider(this);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(getContext());
        text.setId(R.id.story_question_text);
        box.addView(text);
        CheckBox anonymous = new CheckBox(getContext());
        anonymous.setText(R.string.story_question_anonymous);
        box.addView(anonymous);
        // The checkbox takes the stored anonymity choice once the hint has loaded.
        q.loadAnonymousHint(b -> {
            anonymous.setChecked(b);
            return Unit.INSTANCE;
        });
        AlertDialog d = new AlertDialog.Builder(getContext()).setView(box)
                .setPositiveButton(R.string.story_question_send, null).create();
        d.setOnCancelListener(x -> {
            q.reportClosed();
            q.dismiss();
        });
        // setDialog pauses the timer before the sheet shows, and resumes it when the sheet is
        // dismissed.
        setDialog(d);
        d.show();
        q.reportOpened();
        // On success the anonymity choice is saved for next time and the sheet closes. On failure
        // the error is shown and the sheet stays open with its text.
        d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> q.askQuestion(new StoriesAskQuestion.Params(e.ownerId,
                e.id, e.accessKey, text.getText().toString(), anonymous.isChecked()), id -> {
            q.setAnonymousHint(anonymous.isChecked());
            q.reportStoryAnswer(anonymous.isChecked(), q.isPublicAnswerAllowed());
            ToastUtils.showToast(R.string.story_question_sent);
            d.dismiss();
            return Unit.INSTANCE;
        }, t -> {
            ThrowableExtKt.showToastError(t);
            return Unit.INSTANCE;
        }));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is recorded, so the tap point is where the finger landed, not where
        // it lifted.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The current story's clickable sticker whose outline holds the point, or null. */
    private ClickableSticker stickerAt(float x, float y) {
        StoryEntry e = getCurrentStory();
        if (e == null || e.clickableStickers == null) {
            return null;
        }
        for (ClickableSticker sticker : e.clickableStickers.getStickers()) {
            boolean inside = false;
            java.util.List<ClickablePoint> p = sticker.getPoints();
            // Ray casting: every edge that crosses the horizontal line through y to the right of x
            // flips inside, so an odd count means the point is inside. For the square
            // (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the edges at x=10 and x=0
            // cross y=5, and only x=10 lies right of 5, so the point is inside. The straddle check
            // makes the two y values differ, so the division never divides by zero.
            for (int i = 0, j = p.size() - 1; i < p.size(); j = i++) {
                if ((p.get(i).getY() > y) != (p.get(j).getY() > y) && x < p.get(i).getX()
                        + (float) (p.get(j).getX() - p.get(i).getX()) * (y - p.get(i).getY()) / (p.get(j).getY() - p.get(i).getY())) {
                    inside = !inside;
                }
            }
            // When outlines overlap, the first sticker in list order that holds the point is
            // returned.
            if (inside) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public void start() {
        super.start();
        // A repeated start restarts the timer but does not add a second tick stream.
        if (ticks == null) {
            ticks = Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new StoryViewTickConsumer(this));
        }
    }

    @Override
    public void finish() {
        if (ticks != null) {
            ticks.dispose();
            ticks = null;
        }
        super.finish();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Start is posted rather than run inline, so it happens after the attach has finished.
        post(new StoryViewStartRunnable(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Finishing runs at once during detach, and the like subscriptions collected in disposer
        // are disposed after it.
        new StoryViewFinishRunnable(this).run();
        disposer.dispose();
        super.onDetachedFromWindow();
    }

    public void onTick(Long tick) {
        StoryEntry e = getCurrentStory();
        // The pixel is reported only while the timer runs, so paused time reports nothing.
        if (e != null && timer.isRunning()) {
            pixels.trackPixel(StoryViewAction.SHOW, e);
        }
        // Checked on every tick. With 5000 ms, the page moves on at the first tick at or after
        // 5000 ms, up to about 100 ms late.
        if (timer.getTime() >= getStoryDurationMilliseconds()) {
            next(SourceTransitionStory.EXPIRED_TIME);
        }
    }

    private void next(SourceTransitionStory reason) {
        StoryEntry current = getCurrentStory();
        if (current != null && StoryViewSwitchMapping.WhenMappings[reason.ordinal()] == 1) {
            current.seen = true;
        }
        // After the last story the page closes rather than wrapping to the first.
        if (index + 1 < data.getStoryEntries().size()) {
            showStory(index + 1);
        } else {
            close();
        }
    }

    /** Shows the story at index (a negative index shows the current one again, the last one if the stories shrank) from its start. */
    public void showStory(int i) {
        // With index 4 and the list shrunk to 3 stories, showStory(-1) shows index 2.
        index = Math.max(0, Math.min(i >= 0 ? i : index, data.getStoryEntries().size() - 1));
        progress.setVisibility(View.GONE);
        bind();
        bindVideo();
        // The timer starts from zero and runs even if the page was paused; no playback hook is
        // called here.
        timer.start();
        StoryEntry e = getCurrentStory();
        if (navigationListener != null && e != null) {
            navigationListener.onStoryNavigated(e, false);
        }
    }

    private void bind() {
        StoryEntry e = getCurrentStory();
        if (e != null) {
            StoryViewHelper.INSTANCE.bindStoryText(textView, e, data);
            like.setSelected(e.liked);
            like.setText(e.liked ? R.string.story_liked : R.string.story_like);
            ask.setVisibility(e.canAsk ? View.VISIBLE : View.GONE);
        }
    }

    /** A photo story shows its picture; a video story plays its file: an uploading story's own local file first, a live one over HLS. */
    private void bindVideo() {
        StoryEntry e = getCurrentStory();
        // Asks the photo for an image by screen width. A missing story, photo or size loads a null
        // url.
        ImageSize size = e != null && e.photo != null ? e.photo.getImageByWidth(Screen.width()) : null;
        image.loadUrl(size != null ? size.getUrl() : null);
        boolean isVideo = e != null && e.isVideo() && e.video != null;
        video.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            StoryViewUtils.setVideoSource(video, e.getVideoUrl(), e.getVideoUrl(), e.local, e.video.isLive(), 0);
        }
    }

    /** A changed story of the page (a like, or one taken back) shows at once. */
    @Override
    public void onStoryUpdate(StoriesController.StoryUpdate update) {
        bind();
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
        new StoryViewRunnable(this).run();
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
        new StoryViewResumeRunnable(this).run();
    }

    /** Playback waits while the dialog is shown. */
    public void setDialog(Dialog d) {
        dialog = d;
        // A newer dialog replaces the tracked one, and only the tracked dialog's dismissal resumes
        // playback. So an older dialog closing does not restart playback under the newer one.
        pause();
        onDialogShown(d);
        d.setOnDismissListener(x -> {
            if (dialog == d) {
                dialog = null;
                resume();
            }
        });
    }

    /** Back pressed: closes, first asking when the story wants a confirmation. */
    public boolean onBackPressed() {
        StoryEntry e = getCurrentStory();
        if (e == null) {
            close();
        } else {
            // When a story is shown, StoryViewConfirmDialog decides what happens next.
            new StoryViewConfirmDialog(this, e).run();
        }
        // Back always counts as handled, so the host does not act on it as well.
        return true;
    }

    public void close() {
        if (dialog != null) {
            // The field is cleared before dismiss, so the dismiss listener finds a different
            // dialog and does not resume playback just before finish.
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
        finish();
        onClosed();
        if (storyListener != null) {
            storyListener.onClose();
        }
    }
}
