/*
 * Builds the ActionsInfo that decides which actions a sharing screen offers for each kind of
 * content. Every factory starts from a fresh ActionsInfo.Builder. Its defaults turn share, copy,
 * report and download on and hide off, and they turn fave on only when the current account has
 * fave available. Each factory then overrides a few switches from fields of the given object.
 * Because Builder.setFave can only lower fave, a factory that passes true still yields no fave for
 * an account without it.
 */
package com.vk.sharing.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vk.api.base.Document;
import com.vk.dto.articles.Article;
import com.vk.dto.common.Good;
import com.vk.dto.common.VideoFile;
import com.vk.dto.common.data.ApiApplication;
import com.vk.dto.music.Artist;
import com.vk.dto.music.MusicTrack;
import com.vk.dto.music.Playlist;
import com.vk.dto.narratives.Narrative;
import com.vk.dto.newsfeed.entries.Post;
import com.vk.dto.newsfeed.entries.PromoPost;
import com.vk.dto.photo.Photo;
import com.vk.dto.polls.Poll;
import com.vk.dto.stories.model.StoryEntry;
import com.dalsaza.lite.auth.VKAccountManager;

@SuppressWarnings("WeakerAccess")
public final class Actions {

    /**
     * Turns off share, copy and fave only; report and download keep their builder defaults, so the
     * result still reports hasAnyAction as true.
     */
    @NonNull
    public static ActionsInfo emptyInfo() {
        return new ActionsInfo.Builder()
                .setShare(false)
                .setCopy(false)
                .setFave(false)
                .build();
    }

    /**
     * Documents keep the default share, copy, report and download, with fave forced off.
     */
    @NonNull
    public static ActionsInfo forDocument(@NonNull Document doc) {
        return new ActionsInfo.Builder()
                .setFave(false)
                .build();
    }

    @NonNull
    public static ActionsInfo forArticle(@NonNull Article article) {
        return new ActionsInfo.Builder()
                .setFave(article.canBeFaved())
                .setHide(true)
                .build();
    }

    @NonNull
    public static ActionsInfo forGood(@NonNull Good good) {
        // Share needs the good to be available and owned by someone other than the current user;
        // copy only needs it available.
        return new ActionsInfo.Builder()
                .setShare(good.available && !VKAccountManager.isCurrentUser(good.ownerId))
                .setCopy(good.available)
                .setFave(false)
                .build();
    }

    @NonNull
    public static ActionsInfo forVideo(@NonNull VideoFile video) {
        return new ActionsInfo.Builder()
                .setShare(video.available)
                .setCopy(video.available)
                .setFave(video.available)
                .build();
    }

    @NonNull
    public static ActionsInfo forApplication(@NonNull ApiApplication app, @NonNull String text) {
        ActionsInfo.Builder builder = new ActionsInfo.Builder()
                .setHide(true);
        // The text is attached only when the application does not hide share text; otherwise the
        // info carries no text and hasText is false.
        if (!app.hidesShareText()) {
            builder.setText(text);
        }
        return builder.build();
    }

    @NonNull
    public static ActionsInfo forArtist(@Nullable Artist artist) {
        return new ActionsInfo.Builder()
                .setShare(true)
                .setCopy(true)
                .setFave(false)
                .build();
    }

    @NonNull
    public static ActionsInfo forMusicTrack(@NonNull MusicTrack track) {
        // Tracks differ from the builder defaults only in having report turned off.
        return new ActionsInfo.Builder()
                .setReport(false)
                .build();
    }

    @NonNull
    public static ActionsInfo forPlaylist(@NonNull Playlist playlist) {
        return new ActionsInfo.Builder().build();
    }

    @NonNull
    public static ActionsInfo forNarrative(@NonNull Narrative narrative) {
        return new ActionsInfo.Builder().build();
    }

    @NonNull
    public static ActionsInfo forPost(@NonNull Post post) {
        // A post with flag 512 set gets the same result as emptyInfo, before its author or owner
        // is looked at.
        if (post.getFlags().has(512)) {
            return emptyInfo();
        }

        // Every action below also needs flag 1. Example: with flag 1 set, owner id 5, author uid 5
        // and current user 5, share is off because the author is the current user, copy is on
        // because owner and author match, and fave is on only if the post isn't faved yet.
        boolean canView = post.getFlags().has(1);
        int uid = post.getAuthor().getUid();
        boolean fromMe = VKAccountManager.isCurrentUser(uid);
        boolean isMine = post.getOwnerId() == uid;
        return new ActionsInfo.Builder()
                .setShare(canView && !fromMe)
                .setCopy(canView && isMine)
                .setFave(canView && !post.isFaved())
                .setHide(true)
                .build();
    }

    @NonNull
    public static ActionsInfo forPromoPost(@NonNull PromoPost post) {
        // Promo posts are judged by the post they wrap, with the same flag and ownership rules.
        return Actions.forPost(post.getPost());
    }

    @NonNull
    public static ActionsInfo forPhoto(@NonNull Photo photo) {
        return new ActionsInfo.Builder()
                .setShare(photo.available)
                .setCopy(photo.available)
                .setFave(photo.available)
                .build();
    }

    @NonNull
    public static ActionsInfo forPoll(@NonNull Poll poll) {
        return new ActionsInfo.Builder().build();
    }

    /**
     * Share and copy are always off for stories. Fave, when the account has it, follows canFave or
     * forceFave; see Builder.setFave.
     */
    @NonNull
    public static ActionsInfo forStoryEntry(@NonNull StoryEntry storyEntry) {
        ActionsInfo.Builder builder = new ActionsInfo.Builder().setFave(storyEntry.canFave || storyEntry.forceFave);
        builder.setShare(false);
        builder.setCopy(false);

        return builder.build();
    }

    @NonNull
    public static ActionsInfo forText(@NonNull String text) {
        // Plain text keeps the default share, copy, report and download with fave off, and carries
        // the given text.
        return new ActionsInfo.Builder()
                .setFave(false)
                .setText(text)
                .build();
    }

    /**
     * Every switch stays at its builder default.
     */
    @NonNull
    public static ActionsInfo defaultInfo() {
        return new ActionsInfo.Builder().build();
    }
}
