/*
 * Wraps a VideoFile as an attachment and adds referrer, statistic and post-interaction context,
 * plus an autoplay controller taken per file from the shared AutoPlayInstanceHolder. Every path
 * except deserialization rejects a null file by logging and throwing. startAutoPlay passes the
 * stored referrer, statistic and details to the player, so bindReferrerDetails and setStatistic
 * must run first for their values to reach it. The thumbnail switches between the first frame and
 * the cover image depending on feed context, autoplay permission and the large-media setting. Only
 * the file, referrer and postInteract are serialized; autoplay is rebuilt on read.
 */
package com.dalsaza.lite.attachments;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.vk.ext.image.ImageSizeExt;
import lib.vk.dto.fave.Favable;

import com.dalsaza.lite.R;
import com.vk.core.serialize.Serializer;
import com.vk.core.util.AppContextHolder;
import com.vk.core.util.MediaLoadingInfo;
import com.vk.dto.attachments.AttachmentWeights;
import com.vk.dto.attachments.ImageAttachment;
import com.vk.dto.common.Attachment;
import com.vk.dto.common.Image;
import com.vk.dto.common.ImageSize;
import com.vk.dto.common.VideoFile;
import com.vk.dto.common.VideoFileFactory;
import com.vk.dto.common.WithOwner;
import com.vk.dto.newsfeed.entries.ShitAttachment;
import com.vk.libvideo.autoplay.AutoPlayInstanceHolder;
import com.vk.libvideo.autoplay.VideoAutoPlay;
import com.vk.log.L;
import com.vk.metrics.eventtracking.VkTracker;
import com.vk.newsfeed.posting.PostingDraftJsonItem;
import com.vk.statistic.Statistic;
import com.dalsaza.lite.data.PostInteract;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends Attachment implements ThumbAttachment, ImageAttachment, Image.ConvertToImage, PostingDraftJsonItem, Favable, WithOwner {

    private ShitAttachment feedAttachment;

    /**
     * Read once when the instance is created; a later change to the setting does not affect this
     * instance.
     */
    private final boolean preferLargeThumb = MediaLoadingInfo.Companion.isLargeMediaAllowed();
    private boolean autoPlayAllowed;
    /**
     * Also not written by save, so it is null after deserialization until setStatistic is called.
     */
    private transient Statistic statistic;
    private PostInteract postInteract;
    private String referrer;
    private VideoFile videoFile;
    /**
     * Null whenever autoplay was not allowed for the file; callers must check getAutoPlay for
     * null.
     */
    private VideoAutoPlay autoPlay;
    private String referrerDetails;

    /**
     * checkFile runs before any assignment, so this path never stores a null file.
     */
    public VideoAttachment(@NonNull VideoFile videoFile) {
        checkFile(videoFile);
        this.videoFile = videoFile;
        this.autoPlayAllowed = videoFile.canAutoPlay();
        this.autoPlay = autoPlayAllowed ? AutoPlayInstanceHolder.Companion.getInstance().getAutoPlay(this.videoFile) : null;
    }

    /**
     * Expects the video's fields under a nested "video" key, which is the same key toJsonObject
     * writes.
     */
    public static VideoAttachment fromJson(@NonNull JSONObject json) {
        return new VideoAttachment(VideoFileFactory.fromJson(json.optJSONObject("video")));
    }

    /**
     * Unlike the public constructor, this tolerates a null file: autoPlayAllowed becomes false and
     * autoPlay stays null. Reads in the order save writes.
     */
    public VideoAttachment(@NonNull Serializer serializer) {
        this.videoFile = (VideoFile) serializer.readSerializable(VideoFile.class.getClassLoader());
        this.referrer = serializer.readString();
        this.postInteract = (PostInteract) serializer.readSerializable(PostInteract.class.getClassLoader());
        this.autoPlayAllowed = videoFile != null ? videoFile.canAutoPlay() : false;
        this.autoPlay = autoPlayAllowed ? AutoPlayInstanceHolder.Companion.getInstance().getAutoPlay(videoFile) : null;
    }

    /**
     * Captures the current thread's stack into the message, reports it to the tracker, then throws
     * an exception with the same text, so the caller still fails.
     */
    private void checkFile(VideoFile videoFile) {
        if (videoFile == null) {
            String threadTrace = L.formatStackTrace(Thread.currentThread().getStackTrace());
            VkTracker.logException(new IllegalStateException("VideoFile must not be null\n" + threadTrace));
            throw new IllegalStateException("VideoFile must not be null\n" + threadTrace);
        }
    }

    public String getReferrer() {
        return referrer;
    }

    public ShitAttachment getFeedAttachment() {
        return feedAttachment;
    }

    public VideoFile getVideoFile() {
        return videoFile;
    }

    public boolean hasVideoFile() {
        return videoFile != null;
    }

    public Statistic getStatistic() {
        return statistic;
    }

    public boolean isAutoPlayAllowed() {
        return autoPlayAllowed;
    }

    /**
     * Does nothing when there is no player. Tracking stays enabled only while the file has no
     * external tracking, which is set in bindReferrerDetails.
     */
    public void startAutoPlay() {
        if (autoPlay != null) {
            autoPlay.bind(referrer, statistic, referrerDetails);
            autoPlay.setTrackingEnabled(!videoFile.hasExternalTracking);
        }
    }

    @Nullable
    public VideoAutoPlay getAutoPlay() {
        return autoPlay;
    }

    public String getRefDetails() {
        return referrerDetails;
    }

    @Nullable
    public PostInteract getPostInteract() {
        return postInteract;
    }

    @NonNull
    public JSONObject toJsonObject() {
        // Starts from the shared base JSON. If adding the video fails, the error is logged and the
        // object is returned without the "video" key.
        JSONObject result = Companion.createJson(this);
        try {
            result.put("video", videoFile.toJson());
        } catch (JSONException e) {
            L.logError(e);
        }
        return result;
    }

    @Override
    public String getImageUrl() {
        return getThumbUrl();
    }

    /**
     * Needs a non-null file; true only for a non-empty url.
     */
    public boolean isPlayable() {
        return !TextUtils.isEmpty(videoFile.url);
    }

    public void save(@NonNull Serializer serializer) {
        serializer.writeSerializable(this.videoFile);
        serializer.writeString(this.referrer);
        serializer.writeSerializable(this.postInteract);
    }

    /**
     * Uses isAutoPlayable here rather than canAutoPlay and leaves autoPlayAllowed unchanged. A new
     * player is bound at once with the current referrer data.
     */
    public void setVideoFile(VideoFile videoFile) {
        checkFile(videoFile);
        this.videoFile = videoFile;
        this.autoPlay = videoFile.isAutoPlayable() ? AutoPlayInstanceHolder.Companion.getInstance().getAutoPlay(videoFile) : null;
        if (autoPlay != null) {
            this.autoPlay.bind(referrer, statistic, referrerDetails);
        }
    }

    public void setFeedAttachment(ShitAttachment feedAttachment) {
        this.feedAttachment = feedAttachment;
        // Fetches a player whatever autoPlayAllowed says, replacing the one chosen at
        // construction.
        this.autoPlay = AutoPlayInstanceHolder.Companion.getInstance().getAutoPlay(videoFile);
    }

    public void setStatistic(Statistic statistic) {
        this.statistic = statistic;
    }

    public void bindReferrer(String ref, @Nullable PostInteract postInteract) {
        bindReferrerDetails(ref, postInteract, null);
    }

    /**
     * The referrer and details are overwritten on each call. A postInteract is taken only while
     * none is stored, and only when its trackCode is empty. Example: a trackCode of "x" sets
     * hasExternalTracking to true and leaves this.postInteract null. When postInteract is
     * non-null, a file must be present.
     */
    public void bindReferrerDetails(String ref, @Nullable PostInteract postInteract, @Nullable String refDetails) {
        referrer = ref;
        referrerDetails = refDetails;
        if (this.postInteract == null && postInteract != null) {
            videoFile.hasExternalTracking = !TextUtils.isEmpty(postInteract.trackCode);
            if (!videoFile.hasExternalTracking) {
                this.postInteract = postInteract;
            }
        }
    }

    public Image.ConvertToImage.Type getConvertType() {
        // A null file counts as an ordinary video.
        return videoFile != null && videoFile.isLive() ? Type.live : Type.video;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoAttachment))
            return false;
        VideoAttachment va = (VideoAttachment) o;
        // Identity is the owner and video id pair; a null file on either side gives false.
        return videoFile != null && va.videoFile != null
                && videoFile.ownerId == va.videoFile.ownerId
                && videoFile.videoId == va.videoFile.videoId;
    }

    public int getHeight() {
        // Fixed values whatever the file holds; with the width they form a 16:9 ratio.
        return 3600;
    }

    public int getWidth() {
        return 6400;
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        videoFile.favorite = isFavorite;
    }

    @Override
    public int hashCode() {
        // Delegates to the file's own hash; zero when there is no file.
        return videoFile != null ? videoFile.hashCode() : 0;
    }

    public void setAutoPlayAllowed(boolean autoPlay) {
        autoPlayAllowed = autoPlay;
    }

    @Override
    public final String getThumbUrl() {
        // Returns null only when both images are empty.
        if (videoFile.image.isEmpty() && videoFile.firstFrame.isEmpty()) {
            return null;
        }
        // The first frame is used only in the feed, with autoplay allowed, large media preferred
        // and a non-empty first frame; otherwise the cover image is used. Example: not in the feed
        // means the cover image, even when a first frame exists.
        Image thumb = isInFeed() && isAutoPlayAllowed() && preferLargeThumb
                && !videoFile.firstFrame.isEmpty() ? videoFile.firstFrame : videoFile.image;
                // The best size comes from the image's size list; if none is chosen, the URL is
                // null.
                ImageSize imageSize = ImageSizeExt.selectBest(thumb.getSizes());
                return imageSize != null ? imageSize.getUrl() : null;
    }

    @Nullable
    public Image getPreviewImage() {
        return hasVideoFile() ? videoFile.image : null;
    }

    @Override
    public final String toString() {
        return videoFile.toString();
    }

    @Override
    @NonNull
    public String getDescription() {
        return AppContextHolder.context.getString(R.string.video);
    }

    @Override
    public int getWeight() {
        return AttachmentWeights.VIDEO;
    }

    /**
     * Used by the serialization framework to rebuild instances through the Serializer constructor.
     */
    public static final Serializer.Creator<VideoAttachment> CREATOR = new Serializer.Creator<VideoAttachment>() {
        @Override
        public VideoAttachment createFromSerializer(@NonNull Serializer s) {
            return new VideoAttachment(s);
        }

        @Override
        public VideoAttachment[] newArray(int size) {
            return new VideoAttachment[size];
        }
    };

    @Override
    public int getOwnerId() {
        // Needs a non-null file.
        return videoFile.ownerId;
    }
}
