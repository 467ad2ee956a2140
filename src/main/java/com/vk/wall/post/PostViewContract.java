/*
 * Declares what the post screen's view must do beyond showing its comment list. It builds the post
 * text, plays video with or without a referrer, and shows likes, messages and the post menu. It
 * also reports deletion, toggles interactivity and closes the screen. It is bound to
 * PostViewPresenter and also acts as an AutoPlayProvider.
 */
package com.vk.wall.post;

import androidx.annotation.StringRes;

import com.vk.dto.common.VideoFile;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.libvideo.autoplay.AutoPlayProvider;
import com.vk.music.common.MusicPlaybackLaunchContext;
import com.vk.wall.CommentsListView;
import com.dalsaza.lite.LinkParserParams;
import com.dalsaza.lite.attachments.PodcastAttachment;
import com.dalsaza.lite.ui.display.PostDisplayContext;

public interface PostViewContract extends CommentsListView<PostViewPresenter>, AutoPlayProvider {
    CharSequence buildPostText(CharSequence text, PodcastAttachment podcastAttachment, LinkParserParams linkParserParams, MusicPlaybackLaunchContext musicPlaybackLaunchContext);

    void finish();

    PostDisplayContext getDisplayContext();

    boolean isPostAvailable(NewsEntry newsEntry);

    void onPostDeleted();

    void playVideo(VideoFile videoFile);

    void playVideoWithReferrer(VideoFile videoFile, String referrer);

    void setInteractive(boolean interactive);

    /**
     * Takes a string resource ID, not text.
     */
    void setTitle(@StringRes int titleRes);

    void showLikes();

    void showMessage(String message);

    void showPostMenu();
}
