/*
 * Describes a sticker attachment: its sticker and pack ids, light and dark images, animation data
 * and an optional alt text. It picks the image URL and label for the current theme, falling back
 * to the shared sticker pack registry in Stickers.instance when its own data is missing. It writes
 * itself to a Serializer and reads itself back in a fixed field order. canAnimate is not stored;
 * after reading, it is recomputed from the global animation setting.
 */
package com.dalsaza.lite.attachments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaza.lite.R;
import com.vk.core.serialize.Serializer;
import com.vk.core.ui.themes.VKThemeHelper;
import com.vk.core.util.AppContextHolder;
import com.vk.dto.attachments.ImageAttachment;
import com.vk.dto.common.Attachment;
import com.vk.dto.common.NotificationImage;
import com.vk.dto.stickers.StickerAnimation;
import com.vk.dto.stickers.StickerStockItem;
import com.vk.stickers.Stickers;
import com.vk.stickers.StickersConfig;

public class StickerAttachment extends Attachment implements ImageAttachment {
    public StickerAnimation animation;
    public boolean canAnimate;
    public NotificationImage defaultImage;
    public NotificationImage darkImage;
    public int stickerId;
    public int packId;
    /**
     * Last fallback of resolveUrl, used only when neither image is set and no pack is found for
     * packId.
     */
    public String altText = null;
    @Nullable
    public String extraText;

    /**
     * In dark theme the animation's dark label is tried first, so animation must be set then. In
     * light theme, or when that label is empty, the pack's label for stickerId is used. A missing
     * pack or a null label yields "".
     */
    public String getLabel() {
        String label;
        if (VKThemeHelper.isDarkTheme()) {
            label = this.animation.getDarkLabel();
        } else {
            label = "";
        }

        if (label.isEmpty()) {
            StickerStockItem activeStockItem = Stickers.instance.getPack(this.packId);
            if (activeStockItem != null) {
                label = activeStockItem.getStickerLabel(this.stickerId);
            }
        }

        if (label == null) {
            label = "";
        }

        return label;
    }

    /**
     * All three must hold: the global sticker module supports animation, this sticker carries
     * animation data, and this instance was allowed to animate.
     */
    public boolean isAnimationEnabled() {
        return Stickers.instance.isAnimationSupported() && this.animation.hasAnimation() && this.canAnimate;
    }

    /**
     * Leaves the ids at zero and the images null. Unlike the other constructors, it sets
     * canAnimate to true without asking the global disabled setting.
     */
    public StickerAttachment() {
        this.canAnimate = true;
    }

    public StickerAttachment(int stickerId, NotificationImage image, NotificationImage image2, StickerAnimation stickerAnimation, int packId) {
        this.stickerId = stickerId;
        this.defaultImage = image;
        this.darkImage = image2;
        this.animation = stickerAnimation;
        this.packId = packId;
        this.canAnimate = !Stickers.instance.isAnimationDisabled();
    }

    /**
     * Order: the dark image (dark theme only), then the default image, which is also used in dark
     * theme when the dark image is null, then the pack's URL, then altText. Example: dark theme,
     * darkImage null, defaultImage set gives the default image URL at IMAGE_SIZE.
     */
    private String resolveUrl() {
        if (VKThemeHelper.isDarkTheme() && this.darkImage != null) {
            return this.darkImage.getUrlForSize(StickersConfig.IMAGE_SIZE);
        }
        if (this.defaultImage != null) {
            return this.defaultImage.getUrlForSize(StickersConfig.IMAGE_SIZE);
        }
        @Nullable StickerStockItem stockItem = Stickers.instance.getPack(this.packId);
        if (stockItem != null) {
            return stockItem.getStickerUrl(stickerId, StickersConfig.IMAGE_SIZE);
        }
        return this.altText;
    }

    /**
     * Reads in exactly the order save writes: stickerId, default image, dark image, packId,
     * altText, animation. extraText is not stored, so it stays null.
     */
    public StickerAttachment(Serializer s) {
        this.stickerId = s.readInt();
        this.defaultImage = (NotificationImage) s.readSerializable(NotificationImage.class.getClassLoader());
        this.darkImage = (NotificationImage) s.readSerializable(NotificationImage.class.getClassLoader());
        this.packId = s.readInt();
        this.altText = s.readString();
        this.animation = (StickerAnimation) s.readSerializable(StickerAnimation.class.getClassLoader());

        this.canAnimate = !Stickers.instance.isAnimationDisabled();
    }

    @Override
    public String getImageUrl() {
        return resolveUrl();
    }

    @Override
    public String getDescription() {
        return AppContextHolder.context.getString(R.string.sticker);
    }

    /**
     * Any change to this order must be made in the Serializer constructor too, or fields will be
     * read into the wrong slots.
     */
    public void save(@NonNull Serializer serializer) {
        serializer.writeInt(this.stickerId);
        serializer.writeSerializable(this.defaultImage);
        serializer.writeSerializable(this.darkImage);
        serializer.writeInt(this.packId);
        serializer.writeString(this.altText);
        serializer.writeSerializable(this.animation);
    }

    /**
     * Used by the serialization framework to rebuild instances and typed arrays.
     */
    public static final Serializer.Creator<StickerAttachment> CREATOR = new Serializer.Creator<StickerAttachment>() {
        @Override
        public StickerAttachment createFromSerializer(@NonNull Serializer s) {
            return new StickerAttachment(s);
        }

        @Override
        public StickerAttachment[] newArray(int size) {
            return new StickerAttachment[size];
        }
    };
}
